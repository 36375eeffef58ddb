package app.layout2;

import androidx.constraintlayout.core.c_2;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public abstract class WidgetContainer extends ConstraintWidget {
  public ArrayList children = new ArrayList();

  public void addChild(ConstraintWidget widget) {
    this.children.add(widget);
    // The old parent must be a WidgetContainer, or this cast fails.
    if (widget.M() != null) {
      ((WidgetContainer)widget.M()).removeChild(widget);
    }

    widget.g1(this);
  }

  public abstract void layoutChildren();

  @Override
  public void v0() {
    // Only drops references; unlike removeChild, the children are not reset with v0.
    this.children.clear();
    super.v0();
  }

  public ArrayList getChildren() {
    return this.children;
  }

  public void removeChild(ConstraintWidget widget) {
    this.children.remove(widget);
    widget.v0();
  }

  public void clearChildren() {
    this.children.clear();
  }

  @Override
  public void z0(c_2 optimizer) {
    super.z0(optimizer);
    int count = this.children.size();

    for(int i = 0; i < count; ++i) {
      ((ConstraintWidget)this.children.get(i)).z0(optimizer);
    }

  }
}
