/*
 * Keeps a growable, ordered array of referenced widgets, with count marking how many leading slots
 * are in use. add fills the array, removeAllIds empties it and copy rebuilds it through a widget
 * map. The stored widgets then feed grouping: updateChildren registers them with a WidgetGroup and
 * collects their dependents, while getBarrierPosition reads a group index from them.
 */
package app.layout2;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Barrier extends ConstraintWidget implements Helper {
  /**
   * Only the first count slots are meaningful; slots at or past count may hold null or earlier
   * widgets.
   */
  public ConstraintWidget[] widgets = new ConstraintWidget[4];
  public int count = 0;

  @Override
  public void removeAllIds() {
    this.count = 0;
    Arrays.fill(this.widgets, null);
  }

  @Override
  public void updateConstraints(ConstraintWidgetContainer layout) {
  }

  @Override
  public void add(ConstraintWidget widget) {
    // Null and the barrier itself are ignored, so count grows only for other real widgets.
    if (widget != this && widget != null) {
      // Double the capacity when the array is full
      if (this.count + 1 > this.widgets.length) {
        // With the initial length 4 and count 4, the fifth add sees 5 > 4 and grows the array to
        // length 8, keeping the existing entries.
        this.widgets = Arrays.copyOf(this.widgets, this.widgets.length * 2);
      }

      this.widgets[this.count] = widget;
      ++this.count;
    }

  }

  @Override
  public void copy(ConstraintWidget widget, HashMap map) {
    super.copy(widget, map);
    Barrier barrier = (Barrier)widget;
    // Resetting count first makes copy replace the list rather than append to it; a source widget
    // missing from map maps to null and add skips it.
    this.count = 0;

    for(int i = 0; i < barrier.count; ++i) {
      this.add((ConstraintWidget)map.get(barrier.widgets[i]));
    }

  }

  public void updateChildren(ArrayList list, int side, WidgetGroup analyzer) {
    int i;
    for(i = 0; i < this.count; ++i) {
      analyzer.add(this.widgets[i]);
    }

    // This loop runs after the first one, so every referenced widget is already in analyzer before
    // the dependents of any of them are searched.
    for(i = 0; i < this.count; ++i) {
      Grouping.findDependents(this.widgets[i], side, list, analyzer);
    }

  }

  /**
   * Side 0 reads horizontalGroup and side 1 reads verticalGroup, and the first widget with a value
   * other than -1 wins; -1 means nothing was found or another side was passed.
   */
  public int getBarrierPosition(int side) {
    for(int i = 0; i < this.count; ++i) {
      ConstraintWidget widget = this.widgets[i];
      if (side == 0 && widget.horizontalGroup != -1) {
        return widget.horizontalGroup;
      }

      if (side == 1 && widget.verticalGroup != -1) {
        return widget.verticalGroup;
      }
    }

    return -1;
  }
}
