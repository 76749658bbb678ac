/*
 * Builds and solves the vertical part of a widget's layout graph. apply wires the start, end,
 * center and dimension nodes to the nodes of the anchor targets, to the parent's run, or to
 * another run's dimension for percent and ratio heights. It marks the dimension ready when it has
 * no dependencies. update then, as nodes resolve, computes the height and places start and end
 * between their dependencies using the widget's vertical bias, or hands off to the inherited
 * three-argument update. applyToWidget copies the resolved top back to the widget, and clear or
 * resetState prepare the run for another pass.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The vertical-axis run of a widget. It resolves the start, end and center nodes and the height
 * dimension; orientation 1 marks this axis.
 */
public final class VerticalRun extends WidgetRun {
	/**
	 * Node for the widget's vertical center. It is tied either to the center anchor's target or to
	 * start plus centerOffset.
	 */
	public final DependencyNode centerDependency;
	/**
	 * Created in apply only when the widget is centered; it is passed to addTarget for the center
	 * node.
	 */
	public DependencyGuard chainRun;

	public VerticalRun(ConstraintWidget widget) {
		super(widget);
		this.centerDependency = new DependencyNode(this);
		this.chainRun = null;
		this.start.type = 6;
		this.end.type = 7;
		this.centerDependency.type = 8;
		this.orientation = 1;
	}

	@Override
	public final void update(DependencyUpdate update) {
		// When WindowUtils.getType of this.type is 3, the local solving is skipped and the
		// inherited update runs with the top and bottom anchors and orientation 1.
		if (WindowUtils.getType(this.type) != 3) {
			RunDimension runDimension = this.dimension;
			// Height is computed here only once the dimension is ready but unresolved and the
			// state is 3.
			if (runDimension.readyToSolve && !runDimension.resolved && this.state == 3) {
				ConstraintWidget widget = this.widget;
				int verticalBehavior = widget.verticalBehavior;
				if (verticalBehavior == 2) {
					// height as a fraction of the parent's height
					ConstraintWidget parent = widget.parent;
					if (parent != null) {
						RunDimension parentDimension = parent.verticalRun.dimension;
						if (parentDimension.resolved) {
							// Rounds half up. For example, a parent height of 810 with
							// heightPercent 0.25 gives 202.5 + 0.5 = 203.
							runDimension.resolve((int) (parentDimension.value * widget.heightPercent + 0.5f));
						}
					}
				} else if (verticalBehavior == 3) {
					// height from the resolved width and the dimension ratio
					RunDimension widthDimension = widget.horizontalRun.dimension;
					if (widthDimension.resolved) {
						int height;
						// Sides -1 and 1 divide the width by the ratio, side 0 multiplies, and any
						// other side gives 0. For a width of 300 and a ratio of 1.5, side 0 gives
						// 450 and side 1 gives 200.
						int ratioSide = widget.dimensionRatioSide;
						if (ratioSide == -1) {
							height = (int) (widthDimension.value / widget.dimensionRatio + 0.5f);
						} else if (ratioSide == 0) {
							height = (int) (widthDimension.value * widget.dimensionRatio + 0.5f);
						} else if (ratioSide == 1) {
							height = (int) (widthDimension.value / widget.dimensionRatio + 0.5f);
						} else {
							height = 0;
						}
						runDimension.resolve(height);
					}
				}
			}
			DependencyNode start = this.start;
			if (start.readyToSolve) {
				DependencyNode end = this.end;
				if (end.readyToSolve) {
					// Nothing is left to compute once both ends and the height are resolved.
					if (start.resolved && end.resolved && runDimension.resolved) {
						return;
					}
					ArrayList startDependencies = start.dependencies;
					ArrayList endDependencies = end.dependencies;
					if (!runDimension.resolved && this.state == 3) {
						ConstraintWidget widget = this.widget;
						// Each end takes its first dependency's value plus its margin, and the
						// height is their difference. Dependencies at 100 and 500 with margins 8
						// and -8 give start 108, end 492 and height 384.
						if (widget.horizontalBehavior == 0 && !widget.isInChain()) {
							DependencyNode dependency = (DependencyNode) startDependencies.get(0);
							DependencyNode dependency2 = (DependencyNode) endDependencies.get(0);
							int startValue = dependency.value + start.margin;
							int endValue = dependency2.value + end.margin;
							start.resolve(startValue);
							end.resolve(endValue);
							runDimension.resolve(endValue - startValue);
							return;
						}
					}
					// With matchMode 1 the height is the available space capped at maxValue: 384
					// available with a maxValue of 300 resolves to 300.
					if (!runDimension.resolved && this.state == 3 && this.matchMode == 1
						&& startDependencies.size() > 0
						&& endDependencies.size() > 0
					) {
						DependencyNode dependency = (DependencyNode) startDependencies.get(0);
						DependencyNode dependency2 = (DependencyNode) endDependencies.get(0);
						int startValue = dependency.value + start.margin;
						int available = dependency2.value + end.margin - startValue;
						int min = Math.min(
							available,
							runDimension.maxValue
						);
						runDimension.resolve(min);
					}
					// The ends cannot be placed until the height is known.
					if (!runDimension.resolved) {
						return;
					}
					if (startDependencies.size() > 0
						&& endDependencies.size() > 0
					) {
						DependencyNode dependency = (DependencyNode) startDependencies.get(0);
						DependencyNode dependency2 = (DependencyNode) endDependencies.get(0);
						int startPos = dependency.value;
						int startValue = start.margin + startPos;
						int endPos = dependency2.value;
						int endValue = end.margin + endPos;
						float bias = this.widget.verticalBias;
						// When both ends depend on the same node, the bias is forced to 0.5 and
						// the raw node value is used on both sides. Otherwise the margin-adjusted
						// values are used.
						if (dependency == dependency2) {
							bias = 0.5f;
						} else {
							startPos = startValue;
							endPos = endValue;
						}
						// Free space times bias, added to the start, rounded. Values 108 and 492
						// with height 300 and bias 0.3 give (492 - 108 - 300) * 0.3 + 108.5 =
						// 133.7, so start is 133 and end is 433.
						start.resolve((int) ((endPos - startPos - runDimension.value) * bias + (startPos + 0.5f)));
						end.resolve(start.value + runDimension.value);
					}
				}
			}
			return;
		}
		update(this.widget.topAnchor, this.widget.bottomAnchor, 1);
	}

	@Override
	public final void apply() {
		// A fixed height resolves the dimension before anything else, which steers the rest of
		// apply into the fixed-offset branch.
		if (this.widget.fixedHeight) {
			this.dimension.resolve(this.widget.getHeight());
		}
		if (!this.dimension.resolved) {
			// The state comes from the vertical entry, index 1, of dimensionBehaviours.
			this.state = this.widget.dimensionBehaviours[1];
			if (this.widget.centered) {
				this.chainRun = new DependencyGuard(this);
			}
			int state = this.state;
			if (state != 3) {
				if (state == 4) {
					ConstraintWidget parent = this.widget.parent;
					// Under a parent whose vertical behaviour is 1, the height is the parent's
					// height minus both margins (600 - 16 - 24 = 560). The ends are bound to the
					// parent's ends, with the bottom margin negated.
					if (parent != null
						&& parent.dimensionBehaviours[1] == 1
					) {
						int height = parent.getHeight() - this.widget.topAnchor.getMargin() - this.widget.bottomAnchor.getMargin();
						WidgetRun parentRun = parent.verticalRun;
						connect(this.start, parentRun.start, this.widget.topAnchor.getMargin());
						connect(this.end, parentRun.end, -this.widget.bottomAnchor.getMargin());
						this.dimension.resolve(height);
						return;
					}
				}
				// State 1 takes the widget's own current height.
				if (state == 1) {
					this.dimension.resolve(this.widget.getHeight());
				}
			}
		} else if (this.state == 4) {
			// An already resolved dimension with state 4 still binds its ends to the parent's ends
			// but keeps its height.
			ConstraintWidget parent = this.widget.parent;
			if (parent != null
				&& parent.dimensionBehaviours[1] == 1
			) {
				WidgetRun parentRun = parent.verticalRun;
				connect(this.start, parentRun.start, this.widget.topAnchor.getMargin());
				connect(this.end, parentRun.end, -this.widget.bottomAnchor.getMargin());
				return;
			}
		}
		// A resolved height with fixedHeight is wired with fixed offsets through connect, using
		// dimension.value, and apply returns afterwards.
		boolean resolved = this.dimension.resolved;
		if (resolved) {
			ConstraintWidget widget = this.widget;
			if (widget.fixedHeight) {
				ConstraintAnchor[] anchors = widget.anchors;
				ConstraintAnchor topAnchor = anchors[2];
				ConstraintAnchor topTarget = topAnchor.target;
				if (topTarget != null && anchors[3].target != null) {
					// Inside a chain only the margins are stored on the nodes; no connections are
					// made here.
					if (widget.isInChain()) {
						this.start.margin = this.widget.anchors[2].getMargin();
						this.end.margin = -this.widget.anchors[3].getMargin();
					} else {
						DependencyNode startTarget = getTargetNode(this.widget.anchors[2]);
						if (startTarget != null) {
							connect(this.start, startTarget, this.widget.anchors[2].getMargin());
						}
						DependencyNode endTarget = getTargetNode(this.widget.anchors[3]);
						if (endTarget != null) {
							connect(this.end, endTarget, -this.widget.anchors[3].getMargin());
						}
						this.start.delegateToWidgetRun = true;
						this.end.delegateToWidgetRun = true;
					}
				} else if (topTarget != null) {
					DependencyNode startTarget = getTargetNode(topAnchor);
					if (startTarget == null) {
						return;
					}
					connect(this.start, startTarget, this.widget.anchors[2].getMargin());
					// End sits a fixed height below start.
					connect(this.end, this.start, this.dimension.value);
				} else {
					ConstraintAnchor bottomAnchor = anchors[3];
					if (bottomAnchor.target != null) {
						DependencyNode endTarget = getTargetNode(bottomAnchor);
						if (endTarget != null) {
							connect(this.end, endTarget, -this.widget.anchors[3].getMargin());
							// Start sits a fixed height above the end.
							connect(this.start, this.end, -this.dimension.value);
						}
					} else {
						ConstraintAnchor centerAnchor = anchors[4];
						if (centerAnchor.target != null) {
							DependencyNode centerTarget = getTargetNode(centerAnchor);
							if (centerTarget != null) {
								connect(this.centerDependency, centerTarget, 0);
								// Start sits centerOffset above the center node, and end sits the
								// height below start.
								connect(this.start, this.centerDependency, -this.widget.centerOffset);
								connect(this.end, this.start, this.dimension.value);
							}
							return;
						}
						// Guidelines, widgets with no parent, and widgets whose CENTER anchor has
						// a target get no connection here.
						if (widget instanceof Guideline
							|| widget.parent == null
							|| widget.getAnchor(AnchorType.CENTER).target != null
						) {
							return;
						}
						ConstraintWidget constraintWidget = this.widget;
						// With no vertical targets, start is offset from the parent's start by the
						// widget's wrap size.
						connect(this.start, constraintWidget.parent.verticalRun.start, constraintWidget.getWrapSize());
						connect(this.end, this.start, this.dimension.value);
					}
				}
				// Only reached by branches that did not return early, for example not by the
				// center-anchor branch.
				if (this.widget.centered) {
					connect(this.centerDependency, this.start, this.widget.centerOffset);
				}
				return;
			}
		}
		ArrayList dependencies = this.dimension.dependencies;
		// An unresolved state-3 height depends on another run's dimension. That is the parent's
		// vertical dimension for behaviour 2, or this widget's horizontal dimension for behaviour
		// 3 when the widget is not in a chain and its horizontal behaviour is not 3. Start and end
		// become dependents of this dimension so they are revisited once it resolves.
		if (!resolved && this.state == 3) {
			ConstraintWidget widget = this.widget;
			WidgetRun ratioRun = null;
			if (widget.verticalBehavior == 2) {
				ConstraintWidget parent = widget.parent;
				if (parent != null) {
					ratioRun = parent.verticalRun;
				}
			} else if (widget.verticalBehavior == 3
				&& !widget.isInChain()
				&& this.widget.horizontalBehavior != 3
			) {
				ratioRun = this.widget.horizontalRun;
			}
			if (ratioRun != null) {
				DependencyNode ratioDimension = ratioRun.dimension;
				dependencies.add(ratioDimension);
				ratioDimension.dependents.add(this.dimension);
				this.dimension.delegateToWidgetRun = true;
				ArrayList dependents = this.dimension.dependents;
				dependents.add(this.start);
				dependents.add(this.end);
			}
		} else {
			// Otherwise the dimension registers this run through addDependency.
			this.dimension.addDependency(this);
		}
		ConstraintWidget widget = this.widget;
		ConstraintAnchor[] anchors = widget.anchors;
		ConstraintAnchor topAnchor = anchors[2];
		ConstraintAnchor topTarget = topAnchor.target;
		// This branch handles the case where at most one of the top and bottom anchors has a
		// target.
		if (topTarget == null || anchors[3].target == null) {
			if (topTarget != null) {
				DependencyNode startTarget = getTargetNode(topAnchor);
				if (startTarget != null) {
					connect(this.start, startTarget, this.widget.anchors[2].getMargin());
					// Because the height may still be unknown, end is linked through addTarget
					// with the dimension node instead of by a fixed offset.
					addTarget(this.end, this.start, 1, this.dimension);
					if (this.widget.centered) {
						addTarget(this.centerDependency, this.start, 1, this.chainRun);
					}
					// For a ratio height where the horizontal run is also state 3, this dimension
					// waits on the horizontal dimension and records this run as its owner.
					if (this.state == 3
						&& this.widget.dimensionRatio > 0.0f
					) {
						WidgetRun widgetRun = this.widget.horizontalRun;
						if (widgetRun.state == 3) {
							widgetRun.dimension.dependents.add(this.dimension);
							dependencies.add(this.widget.horizontalRun.dimension);
							this.dimension.owner = this;
						}
					}
				}
			} else {
				ConstraintAnchor bottomAnchor = anchors[3];
				if (bottomAnchor.target != null) {
					DependencyNode endTarget = getTargetNode(bottomAnchor);
					if (endTarget != null) {
						connect(this.end, endTarget, -this.widget.anchors[3].getMargin());
						// Start is derived backwards from end through the dimension, using factor
						// -1.
						addTarget(this.start, this.end, -1, this.dimension);
						if (this.widget.centered) {
							addTarget(this.centerDependency, this.start, 1, this.chainRun);
						}
					}
				} else {
					ConstraintAnchor centerAnchor = anchors[4];
					if (centerAnchor.target != null) {
						DependencyNode centerTarget = getTargetNode(centerAnchor);
						if (centerTarget != null) {
							connect(this.centerDependency, centerTarget, 0);
							// Start is derived from the center node through chainRun, and end then
							// follows start through the dimension.
							addTarget(this.start, this.centerDependency, -1, this.chainRun);
							addTarget(this.end, this.start, 1, this.dimension);
						}
					} else if (!(widget instanceof Guideline)) {
						ConstraintWidget parent = widget.parent;
						if (parent != null) {
							connect(this.start, parent.verticalRun.start, widget.getWrapSize());
							addTarget(this.end, this.start, 1, this.dimension);
							if (this.widget.centered) {
								addTarget(this.centerDependency, this.start, 1, this.chainRun);
							}
							if (this.state == 3
								&& this.widget.dimensionRatio > 0.0f
							) {
								WidgetRun widgetRun = this.widget.horizontalRun;
								if (widgetRun.state == 3) {
									widgetRun.dimension.dependents.add(this.dimension);
									dependencies.add(this.widget.horizontalRun.dimension);
									this.dimension.owner = this;
								}
							}
						}
					}
				}
			}
		} else {
			// With both targets set, a chain member only stores its margins. Otherwise this run is
			// registered on both target nodes and its type is set to 4.
			if (widget.isInChain()) {
				this.start.margin = this.widget.anchors[2].getMargin();
				this.end.margin = -this.widget.anchors[3].getMargin();
			} else {
				DependencyNode startTarget = getTargetNode(this.widget.anchors[2]);
				DependencyNode endTarget = getTargetNode(this.widget.anchors[3]);
				if (startTarget != null) {
					startTarget.addDependency(this);
				}
				if (endTarget != null) {
					endTarget.addDependency(this);
				}
				this.type = 4;
			}
			if (this.widget.centered) {
				addTarget(this.centerDependency, this.start, 1, this.chainRun);
			}
		}
		// A dimension with no dependencies is marked ready to solve at once so update can use it.
		if (dependencies.size() == 0) {
			this.dimension.readyToSolve = true;
		}
	}

	@Override
	public final void applyToWidget() {
		DependencyNode start = this.start;
		if (start.resolved) {
			// The top is copied to the widget only once start has been resolved.
			this.widget.resolvedTop = start.value;
		}
	}

	@Override
	public final void clear() {
		// Drops the group and clears all four nodes and the done flag; chainRun is kept.
		this.group = null;
		this.start.clear();
		this.end.clear();
		this.centerDependency.clear();
		this.dimension.clear();
		this.done = false;
	}

	@Override
	public final boolean supportsWrapComputation() {
		// In state 3 only vertical behaviour 0 allows wrap computation; every other state allows
		// it.
		if (this.state == 3) {
			return this.widget.verticalBehavior == 0;
		}
		return true;
	}

	/**
	 * Unlike clear, this also clears every resolved flag and keeps group.
	 */
	public final void resetState() {
		this.done = false;
		this.start.clear();
		this.start.resolved = false;
		this.end.clear();
		this.end.resolved = false;
		this.centerDependency.clear();
		this.centerDependency.resolved = false;
		// The dimension node is only marked unresolved here, not cleared.
		this.dimension.resolved = false;
	}

	@Override
	public final String toString() {
		// Label used when printing runs, with the widget's debugName.
		return new StringBuilder().append("VerticalRun ").append(this.widget.debugName).toString();
	}
}
