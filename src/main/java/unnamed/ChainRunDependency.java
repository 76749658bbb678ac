/*
 * Positions a guideline widget along one axis of the constraint dependency graph. apply links this
 * run's start node to the parent's start or end node and makes the widget's own run depend on it.
 * update turns a percentage of the parent value into a position once that value is ready.
 * applyToWidget copies the resolved value into the widget's x or y. orientation 1 selects the
 * horizontal axis and x; any other value selects the vertical axis and y.
 */
package unnamed;

public final class ChainRunDependency extends WidgetRun {
   public ChainRunDependency(ConstraintWidget widget) {
      super(widget);
      // Both of the widget's own runs are cleared because apply later makes their start and end
      // nodes depend on this run's start.
      widget.horizontalRun.clear();
      widget.verticalRun.clear();
      this.orientation = ((Guideline)widget).orientation;
   }

   @Override
   public final void update(DependencyUpdate dependency) {
      DependencyNode start = this.start;
      // Entry 0 of dependencies is the parent node added in apply. Adding 0.5 before the int cast
      // rounds non-negative results half up: value 400 with relativePercent 0.25 gives (int)100.5
      // = 100, and 0.3 gives (int)120.5 = 120.
      if(start.readyToSolve && !start.resolved) {
         DependencyNode target = (DependencyNode)start.dependencies.get(0);
         Guideline guideline = (Guideline)this.widget;
         start.resolve((int)(0.5F + (float)target.value * guideline.relativePercent));
      }

   }

   @Override
   public final void apply() {
      ConstraintWidget widget = this.widget;
      Guideline guideline = (Guideline)widget;
      int relativeBegin = guideline.relativeBegin;
      int relativeEnd = guideline.relativeEnd;
      int orientation = guideline.orientation;
      DependencyNode start = this.start;
      WidgetRun run;
      if(orientation == 1) {
         // -1 means unset. A begin offset becomes a positive margin from the parent's start, and
         // an end offset a negative margin from the parent's end, so relativeEnd 16 gives margin
         // -16.
         if(relativeBegin != -1) {
            start.dependencies.add(widget.parent.horizontalRun.start);
            this.widget.parent.horizontalRun.start.dependents.add(start);
            start.margin = relativeBegin;
         } else if(relativeEnd != -1) {
            start.dependencies.add(widget.parent.horizontalRun.end);
            this.widget.parent.horizontalRun.end.dependents.add(start);
            start.margin = -relativeEnd;
         } else {
            // With neither offset set, no margin is given. start is flagged delegateToWidgetRun
            // and tied to the parent's end, and update scales that node's value by
            // relativePercent.
            start.delegateToWidgetRun = true;
            start.dependencies.add(widget.parent.horizontalRun.end);
            this.widget.parent.horizontalRun.end.dependents.add(start);
         }

         // The widget's own start node, and its end node at the bottom of the method, become
         // dependents of this start, so both follow the guideline position.
         this.addDependency(this.widget.horizontalRun.start);
         run = this.widget.horizontalRun;
      } else {
         if(relativeBegin != -1) {
            start.dependencies.add(widget.parent.verticalRun.start);
            this.widget.parent.verticalRun.start.dependents.add(start);
            start.margin = relativeBegin;
         } else if(relativeEnd != -1) {
            start.dependencies.add(widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependents.add(start);
            start.margin = -relativeEnd;
         } else {
            start.delegateToWidgetRun = true;
            start.dependencies.add(widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependents.add(start);
         }

         this.addDependency(this.widget.verticalRun.start);
         run = this.widget.verticalRun;
      }

      this.addDependency(run.end);
   }

   @Override
   public final void applyToWidget() {
      ConstraintWidget widget = this.widget;
      int orientation = ((Guideline)widget).orientation;
      DependencyNode start = this.start;
      if(orientation == 1) {
         widget.x = start.value;
      } else {
         widget.y = start.value;
      }

   }

   @Override
   public final void clear() {
      this.start.clear();
   }

   @Override
   public final boolean supportsWrapComputation() {
      return false;
   }

   /**
    * The link goes both ways: node becomes a dependent of start, and start one of node's dependencies.
    */
   public final void addDependency(DependencyNode node) {
      DependencyNode start = this.start;
      start.dependents.add(node);
      node.dependencies.add(start);
   }
}
