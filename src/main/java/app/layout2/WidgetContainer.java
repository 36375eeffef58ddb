/*
 * Keeps an ordered list of child widgets and makes itself the parent of each child, moving a child
 * out of its previous container when it is added. Subclasses supply layoutChildren, and
 * resetSolverVariables passes the cache down to every child after resetting this widget.
 */
package app.layout2;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public abstract class WidgetContainer extends ConstraintWidget {
  public ArrayList children = new ArrayList();

  public void addChild(ConstraintWidget widget) {
    this.children.add(widget);
    // setParent runs after the old parent's removeChild, which resets the widget, so the widget
    // ends with this container as its parent.
    if (widget.getParent() != null) {
      ((WidgetContainer)widget.getParent()).removeChild(widget);
    }

    widget.setParent(this);
  }

  public abstract void layoutChildren();

  @Override
  public void reset() {
    // Only drops references; unlike removeChild, the children are not reset.
    this.children.clear();
    super.reset();
  }

  public ArrayList getChildren() {
    return this.children;
  }

  public void removeChild(ConstraintWidget widget) {
    this.children.remove(widget);
    widget.reset();
  }

  public void clearChildren() {
    this.children.clear();
  }

  @Override
  public void resetSolverVariables(Cache optimizer) {
    super.resetSolverVariables(optimizer);
    int count = this.children.size();

    // count is read once before the loop, so the list must not change while the children are being
    // reset.
    for(int i = 0; i < count; ++i) {
      ((ConstraintWidget)this.children.get(i)).resetSolverVariables(optimizer);
    }

  }
}
