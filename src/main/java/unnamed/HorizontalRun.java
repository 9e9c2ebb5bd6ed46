/*
 * Computes the horizontal extent of one LayoutWidget as three nodes: a start position, an end
 * position and a width held in pipeline. buildDependencies runs first and wires these nodes to the
 * parent's HorizontalRun, to anchor targets or to the widget's verticalRun, so values pass along
 * targets and dependents. apply then settles what the wiring leaves open: it derives a width from
 * a ratio or a parent share, then places start and end using the horizontal bias.
 * dimensionBehavior is copied in buildDependencies and read by apply and canResolveLate, so
 * buildDependencies must run before them.
 */
package unnamed;

public final class HorizontalRun extends DataSource2
{
    public HorizontalRun(LayoutWidget constraintWidget) {
        super(constraintWidget);
    }
	@Override
    public final void apply(LayoutContext layoutContext) {
        if (LayoutUtils.resolveMode(this.orientation) != 3) {
            sizing: {
                // Only an unresolved width with dimensionBehavior 3 is sized here.
                // horizontalBehavior 2 takes a share of the parent, 3 uses a ratio against the
                // vertical axis, and any other value leaves the width for the second phase.
                if (!this.pipeline.resolved && this.dimensionBehavior == 3) {
                    LayoutWidget widget = this.widget;
                    int horizontalBehavior = widget.horizontalBehavior;
                    if (horizontalBehavior != 2) {
                        if (horizontalBehavior == 3) {
                            int verticalBehavior = widget.verticalBehavior;
                            if (verticalBehavior != 0 && verticalBehavior != 3) {
                                // Width follows the vertical dimension through the ratio
                                int side = widget.dimensionRatioSide;
                                int size;
                                // dimensionRatioSide 0 divides the vertical size by the ratio, 1
                                // and -1 multiply it, and any other side yields 0. With a height
                                // of 100 and a ratio of 2, side 0 gives (int)50.5 = 50 and side 1
                                // gives 200.
                                if (side != -1) {
                                    if (side == 0) {
                                        size = (int) (widget.verticalRun.pipeline.value / widget.dimensionRatioValue + 0.5F);
                                    } else if (side != 1) {
                                        size = 0;
                                    } else {
                                        size = (int) (widget.verticalRun.pipeline.value * widget.dimensionRatioValue + 0.5F);
                                    }
                                } else {
                                    size = (int) (widget.verticalRun.pipeline.value * widget.dimensionRatioValue + 0.5F);
                                }
                                this.pipeline.setValue(size);
                            } else {
                                // Vertical behavior 0 or 3 takes the size from the connected
                                // anchor pairs: all four, left and right only, or top and bottom
                                // only. With none of these, nothing is set.
                                DataSource2 verticalRun = widget.verticalRun;
                                CompletableNode verticalStart = verticalRun.start;
                                CompletableNode verticalEnd = verticalRun.end;
                                boolean hasLeft = widget.left.target != null;
                                boolean hasTop = widget.top.target != null;
                                boolean hasRight = widget.right.target != null;
                                boolean hasBottom = widget.bottom.target != null;
                                int ratioSide = widget.dimensionRatioSide;
                                if (hasLeft && hasTop && hasRight && hasBottom) {
                                    float ratio = widget.dimensionRatioValue;
                                    // There are three cases, chosen by which endpoints are known:
                                    // resolved vertical ends with ready horizontal targets,
                                    // resolved horizontal ends with ready vertical targets, or all
                                    // four ready. Each passes the inner edges (start plus margin,
                                    // end minus margin) to applyRatio.
                                    if (verticalStart.resolved && verticalEnd.resolved) {
                                        // Once the vertical ends are resolved, this case always
                                        // returns, whether or not the horizontal targets were
                                        // ready to use.
                                        if (this.start.ready && this.end.ready) {
                                            applyRatio(SCRATCH_SIZES,
                                                    ((CompletableNode) this.start.targets.get(0)).value + this.start.margin,
                                                    ((CompletableNode) this.end.targets.get(0)).value - this.end.margin,
                                                    verticalStart.value + verticalStart.margin,
                                                    verticalEnd.value - verticalEnd.margin, ratio, ratioSide);
                                            this.pipeline.setValue(SCRATCH_SIZES[0]);
                                            this.widget.verticalRun.pipeline.setValue(SCRATCH_SIZES[1]);
                                            return;
                                        }
                                        return;
                                    }
                                    if (this.start.resolved && this.end.resolved) {
                                        if (!verticalStart.ready || !verticalEnd.ready) {
                                            return;
                                        }
                                        applyRatio(SCRATCH_SIZES,
                                                this.start.value + this.start.margin,
                                                this.end.value - this.end.margin,
                                                ((CompletableNode) verticalStart.targets.get(0)).value + verticalStart.margin,
                                                ((CompletableNode) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, ratioSide);
                                        // There is no return after this, so if every endpoint is
                                        // also ready, the block below recomputes both sizes from
                                        // the target positions and overwrites these values.
                                        this.pipeline.setValue(SCRATCH_SIZES[0]);
                                        this.widget.verticalRun.pipeline.setValue(SCRATCH_SIZES[1]);
                                    }
                                    if (!this.start.ready || !this.end.ready || !verticalStart.ready || !verticalEnd.ready) {
                                        return;
                                    }
                                    applyRatio(SCRATCH_SIZES,
                                            ((CompletableNode) this.start.targets.get(0)).value + this.start.margin,
                                            ((CompletableNode) this.end.targets.get(0)).value - this.end.margin,
                                            ((CompletableNode) verticalStart.targets.get(0)).value + verticalStart.margin,
                                            ((CompletableNode) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, ratioSide);
                                    this.pipeline.setValue(SCRATCH_SIZES[0]);
                                    this.widget.verticalRun.pipeline.setValue(SCRATCH_SIZES[1]);
                                } else if (hasLeft && hasRight) {
                                    // Left and right only: the width comes from the horizontal
                                    // span and the height is derived from it. ratioSide values
                                    // other than -1, 0 and 1 set nothing.
                                    if (!this.start.ready || !this.end.ready) {
                                        return;
                                    }
                                    float ratio = widget.dimensionRatioValue;
                                    int left = ((CompletableNode) this.start.targets.get(0)).value + this.start.margin;
                                    int right = ((CompletableNode) this.end.targets.get(0)).value - this.end.margin;
                                    if (ratioSide != -1 && ratioSide != 0) {
                                        // Side 1 divides the width by the ratio. A span of 100
                                        // with ratio 0.5 gives a height of (int)200.5 = 200.
                                        if (ratioSide == 1) {
                                            int width = clamp(right - left, 0);
                                            int height = (int) (width / ratio + 0.5F);
                                            int clampedHeight = clamp(height, 1);
                                            this.pipeline.setValue(height != clampedHeight ? (int) (clampedHeight * ratio + 0.5F) : width);
                                            this.widget.verticalRun.pipeline.setValue(clampedHeight);
                                        }
                                    } else {
                                        // Sides -1 and 0 multiply the width by the ratio. If clamp
                                        // changes the height, the width is recomputed from the
                                        // clamped height so both stay in ratio. If clamp leaves
                                        // the values alone, left 10, right 110 and ratio 0.5 give
                                        // width 100 and height (int)50.5 = 50.
                                        int width = clamp(right - left, 0);
                                        int height = (int) (width * ratio + 0.5F);
                                        int clampedHeight = clamp(height, 1);
                                        this.pipeline.setValue(height != clampedHeight ? (int) (clampedHeight / ratio + 0.5F) : width);
                                        this.widget.verticalRun.pipeline.setValue(clampedHeight);
                                    }
                                } else if (hasTop && hasBottom) {
                                    // Top and bottom only: the height comes from the vertical span
                                    // and the width from the ratio. If clamp changes the width,
                                    // the height is recomputed to match it.
                                    if (!verticalStart.ready || !verticalEnd.ready) {
                                        return;
                                    }
                                    float ratio = widget.dimensionRatioValue;
                                    int top = ((CompletableNode) verticalStart.targets.get(0)).value + verticalStart.margin;
                                    int bottom = ((CompletableNode) verticalEnd.targets.get(0)).value - verticalEnd.margin;
                                    if (ratioSide != -1) {
                                        // Side 0 multiplies the height by the ratio: a height of
                                        // 100 with ratio 2 gives a width of (int)200.5 = 200.
                                        if (ratioSide == 0) {
                                            int height = clamp(bottom - top, 1);
                                            int width = (int) (height * ratio + 0.5F);
                                            int clampedWidth = clamp(width, 0);
                                            int newHeight = width != clampedWidth ? (int) (clampedWidth / ratio + 0.5F) : height;
                                            this.pipeline.setValue(clampedWidth);
                                            this.widget.verticalRun.pipeline.setValue(newHeight);
                                            break sizing;
                                        }
                                        // Sides other than -1, 0 and 1 leave both sizes unset.
                                        // Sides -1 and 1 fall through to the division below, so a
                                        // height of 100 with ratio 2 gives a width of (int)50.5 =
                                        // 50.
                                        if (ratioSide != 1) {
                                            break sizing;
                                        }
                                    }
                                    int height = clamp(bottom - top, 1);
                                    int width = (int) (height / ratio + 0.5F);
                                    int clampedWidth = clamp(width, 0);
                                    int newHeight = width != clampedWidth ? (int) (clampedWidth * ratio + 0.5F) : height;
                                    this.pipeline.setValue(clampedWidth);
                                    this.widget.verticalRun.pipeline.setValue(newHeight);
                                }
                            }
                        }
                    } else {
                        // Width is a share of the parent's resolved width
                        LayoutWidget parent = widget.parent;
                        // Without a parent, or before the parent's width resolves, nothing is set
                        // and a later pass must retry. A parent width of 400 with dimensionRatio
                        // 0.25 gives (int)100.5 = 100.
                        if (parent != null) {
                            CompletableNode parentDimension = parent.horizontalRun.pipeline;
                            if (parentDimension.resolved) {
                                float dimensionRatio = widget.dimensionRatio;
                                this.pipeline.setValue((int) (parentDimension.value * dimensionRatio + 0.5F));
                            }
                        }
                    }
                }
            }
            // The second phase runs only when the targets of both endpoints are ready and at least
            // one of start, end or width is still unresolved.
            if (this.start.ready && this.end.ready
                    && (!this.start.resolved || !this.end.resolved || !this.pipeline.resolved)) {
                if (!this.pipeline.resolved && this.dimensionBehavior == 3) {
                    LayoutWidget widget = this.widget;
                    // horizontalBehavior 0 outside a vertical chain takes the full span between
                    // the targets. Start target 0 with margin 8 and end target 300 with margin -8
                    // give start 8, end 292 and width 284. end.margin is added here, while the
                    // ratio code above subtracts it.
                    if (widget.horizontalBehavior == 0 && !widget.isInVerticalChain()) {
                        CompletableNode startTarget = (CompletableNode) this.start.targets.get(0);
                        CompletableNode endTarget = (CompletableNode) this.end.targets.get(0);
                        int startValue = startTarget.value + this.start.margin;
                        int endValue = endTarget.value + this.end.margin;
                        this.start.setValue(startValue);
                        this.end.setValue(endValue);
                        this.pipeline.setValue(endValue - startValue);
                        return;
                    }
                }
                // matchMode 1 caps the span at pipeline.priority and raises it to at least
                // matchMin. It caps it at matchMax only when matchMax is positive. A span of 284
                // with priority 200, matchMin 50 and matchMax 150 gives 150.
                if (!this.pipeline.resolved && this.dimensionBehavior == 3 && this.matchMode == 1
                        && this.start.targets.size() > 0 && this.end.targets.size() > 0) {
                    CompletableNode startTarget = (CompletableNode) this.start.targets.get(0);
                    CompletableNode endTarget = (CompletableNode) this.end.targets.get(0);
                    int startValue = startTarget.value + this.start.margin;
                    int size = Math.min(endTarget.value + this.end.margin - startValue, this.pipeline.priority);
                    LayoutWidget widget = this.widget;
                    int matchMax = widget.matchMax;
                    int clamped = Math.max(widget.matchMin, size);
                    this.pipeline.setValue(matchMax > 0 ? Math.min(matchMax, clamped) : clamped);
                }
                // With the width known, start is placed inside the span by the bias, and end
                // follows at start plus width. With targets 0 and 300, margins 8 and -8, width 100
                // and bias 0.5, start is (int)((292 - 8 - 100) * 0.5 + 8.5) = 100 and end is 200.
                if (this.pipeline.resolved) {
                    CompletableNode startTarget = (CompletableNode) this.start.targets.get(0);
                    CompletableNode endTarget = (CompletableNode) this.end.targets.get(0);
                    int startPosition = startTarget.value;
                    int startWithMargin = this.start.margin + startPosition;
                    int endPosition = endTarget.value;
                    int endWithMargin = this.end.margin + endPosition;
                    float bias = this.widget.horizontalBias;
                    // When both ends point at the same node, the margins are ignored and the bias
                    // is forced to 0.5, which centres the widget on that position. A target of 150
                    // with width 100 gives start 100 and end 200.
                    if (startTarget == endTarget) {
                        bias = 0.5F;
                    } else {
                        startPosition = startWithMargin;
                        endPosition = endWithMargin;
                    }
                    this.start.setValue((int) ((endPosition - startPosition - this.pipeline.value) * bias + (startPosition + 0.5F)));
                    this.end.setValue(this.start.value + this.pipeline.value);
                }
            }
            return;
        }
        resolveChain(this.widget.left, this.widget.right, 0);
    }

    @Override
    public final void buildDependencies() {
        // Paths that return early leave the rest of the wiring undone, so the order of these
        // checks decides which rule applies. A widget with needsSize first takes getWidth() as its
        // width.
        if (this.widget.needsSize) {
            this.pipeline.setValue(this.widget.getWidth());
        }
        if (!this.pipeline.resolved) {
            LayoutWidget current = this.widget;
            int behavior = current.dimensionBehaviors[0];
            // dimensionBehavior is refreshed from dimensionBehaviors[0] only while the width is
            // unresolved. The later checks on a resolved width read the value kept from an earlier
            // call.
            this.dimensionBehavior = behavior;
            if (behavior != 3) {
                // Behavior 4 under a parent whose own behavior is 1 or 4 hangs start and end on
                // the parent's edges, inset by the margins. The width is the parent width minus
                // both margins, e.g. 400 - 8 - 8 = 384.
                if (behavior == 4) {
                    LayoutWidget parent = current.parent;
                    if (parent != null) {
                        int parentBehavior = parent.dimensionBehaviors[0];
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            int width = parent.getWidth() - this.widget.left.getMargin() - this.widget.right.getMargin();
                            DataSource2.link(this.start, parent.horizontalRun.start, this.widget.left.getMargin());
                            DataSource2.link(this.end, parent.horizontalRun.end, -this.widget.right.getMargin());
                            this.pipeline.setValue(width);
                            return;
                        }
                    }
                }
                // Behavior 1 takes the widget's current width. Behavior 4 without such a parent
                // also reaches this point and sets nothing.
                if (behavior == 1) {
                    this.pipeline.setValue(current.getWidth());
                }
            }
        } else if (this.dimensionBehavior == 4) {
            LayoutWidget current = this.widget;
            LayoutWidget parent = current.parent;
            if (parent != null) {
                int parentBehavior = parent.dimensionBehaviors[0];
                if (parentBehavior == 1 || parentBehavior == 4) {
                    DataSource2.link(this.start, parent.horizontalRun.start, current.left.getMargin());
                    DataSource2.link(this.end, parent.horizontalRun.end, -this.widget.right.getMargin());
                    return;
                }
            }
        }
        // A resolved width with needsSize only links positions. Every branch below returns, so the
        // dimension wiring further down is skipped.
        if (this.pipeline.resolved) {
            LayoutWidget current = this.widget;
            if (current.needsSize) {
                Anchor[] anchors = current.anchors;
                Anchor leftAnchor = anchors[0];
                Anchor leftTarget = leftAnchor.target;
                if (leftTarget != null && anchors[1].target != null) {
                    // Inside a vertical chain, only the margins are stored, with the end margin
                    // negated.
                    if (current.isInVerticalChain()) {
                        this.start.margin = this.widget.anchors[0].getMargin();
                        this.end.margin = -this.widget.anchors[1].getMargin();
                        return;
                    }
                    CompletableNode startTarget = DataSource2.getTarget(this.widget.anchors[0]);
                    if (startTarget != null) {
                        DataSource2.link(this.start, startTarget, this.widget.anchors[0].getMargin());
                    }
                    CompletableNode endTarget = DataSource2.getTarget(this.widget.anchors[1]);
                    if (endTarget != null) {
                        DataSource2.link(this.end, endTarget, -this.widget.anchors[1].getMargin());
                    }
                    this.start.fixed = true;
                    this.end.fixed = true;
                    return;
                }
                // One-sided anchoring links that side to its target and links the other end to it
                // with an offset equal to the width. A connected anchor whose getTarget returns
                // null leaves both ends unlinked.
                if (leftTarget != null) {
                    CompletableNode target = DataSource2.getTarget(leftAnchor);
                    if (target != null) {
                        DataSource2.link(this.start, target, this.widget.anchors[0].getMargin());
                        DataSource2.link(this.end, this.start, this.pipeline.value);
                        return;
                    }
                    return;
                }
                Anchor rightAnchor = anchors[1];
                if (rightAnchor.target != null) {
                    CompletableNode target = DataSource2.getTarget(rightAnchor);
                    if (target != null) {
                        DataSource2.link(this.end, target, -this.widget.anchors[1].getMargin());
                        DataSource2.link(this.start, this.end, -this.pipeline.value);
                        return;
                    }
                    return;
                }
                // Unanchored widgets other than barriers hang from the parent's start plus
                // getBaseMargin(), unless getAnchor(7) has a target.
                if (!(current instanceof BarrierWidget) && current.parent != null && current.getAnchor(7).target == null) {
                    LayoutWidget widget = this.widget;
                    DataSource2.link(this.start, widget.parent.horizontalRun.start, widget.getBaseMargin());
                    DataSource2.link(this.end, this.start, this.pipeline.value);
                    return;
                }
                return;
            }
        }
        // Behavior 3 adds dimension dependencies: horizontalBehavior 2 makes the width wait on the
        // parent's horizontal pipeline, and 3 ties it to the vertical run.
        if (this.dimensionBehavior == 3) {
            LayoutWidget current = this.widget;
            int horizontalBehavior = current.horizontalBehavior;
            if (horizontalBehavior != 2) {
                if (horizontalBehavior == 3) {
                    // When both axes use behavior 3, this run becomes the run of all five nodes.
                    // In a horizontal chain the width lists the vertical size and ends as targets.
                    // In a vertical chain the vertical size waits on this width. Otherwise the
                    // vertical pipeline only lists this width as a target.
                    if (current.verticalBehavior == 3) {
                        this.start.run = this;
                        this.end.run = this;
                        DataSource2 verticalRun = current.verticalRun;
                        verticalRun.start.run = this;
                        verticalRun.end.run = this;
                        this.pipeline.run = this;
                        if (current.isInHorizontalChain()) {
                            this.pipeline.targets.add(this.widget.verticalRun.pipeline);
                            this.widget.verticalRun.pipeline.dependents.add(this.pipeline);
                            DataSource2 widgetVerticalRun = this.widget.verticalRun;
                            widgetVerticalRun.pipeline.run = this;
                            this.pipeline.targets.add(widgetVerticalRun.start);
                            this.pipeline.targets.add(this.widget.verticalRun.end);
                            this.widget.verticalRun.start.dependents.add(this.pipeline);
                            this.widget.verticalRun.end.dependents.add(this.pipeline);
                        } else if (this.widget.isInVerticalChain()) {
                            this.widget.verticalRun.pipeline.targets.add(this.pipeline);
                            this.pipeline.dependents.add(this.widget.verticalRun.pipeline);
                        } else {
                            this.widget.verticalRun.pipeline.targets.add(this.pipeline);
                        }
                    } else {
                        // Otherwise the width targets the vertical pipeline and is registered as a
                        // dependent of the vertical size and both vertical ends. It then feeds
                        // start and end, which also list it as a target.
                        CompletableNode verticalDimension = current.verticalRun.pipeline;
                        this.pipeline.targets.add(verticalDimension);
                        verticalDimension.dependents.add(this.pipeline);
                        this.widget.verticalRun.start.dependents.add(this.pipeline);
                        this.widget.verticalRun.end.dependents.add(this.pipeline);
                        this.pipeline.fixed = true;
                        this.pipeline.dependents.add(this.start);
                        this.pipeline.dependents.add(this.end);
                        this.start.targets.add(this.pipeline);
                        this.end.targets.add(this.pipeline);
                    }
                }
            } else {
                LayoutWidget parent = current.parent;
                if (parent != null) {
                    CompletableNode parentDimension = parent.horizontalRun.pipeline;
                    this.pipeline.targets.add(parentDimension);
                    parentDimension.dependents.add(this.pipeline);
                    this.pipeline.fixed = true;
                    this.pipeline.dependents.add(this.start);
                    this.pipeline.dependents.add(this.end);
                }
            }
        }
        // This anchor wiring is reached unless the width is both resolved and needsSize. It
        // mirrors the block above, but passes the pipeline node to applyDependency instead of a
        // fixed width offset.
        LayoutWidget current = this.widget;
        Anchor[] anchors = current.anchors;
        Anchor leftAnchor = anchors[0];
        Anchor leftTarget = leftAnchor.target;
        if (leftTarget != null && anchors[1].target != null) {
            if (current.isInVerticalChain()) {
                this.start.margin = this.widget.anchors[0].getMargin();
                this.end.margin = -this.widget.anchors[1].getMargin();
                return;
            }
            CompletableNode startTarget = DataSource2.getTarget(this.widget.anchors[0]);
            CompletableNode endTarget = DataSource2.getTarget(this.widget.anchors[1]);
            if (startTarget != null) {
                startTarget.addTarget(this);
            }
            if (endTarget != null) {
                endTarget.addTarget(this);
            }
            // When anchored on both sides outside a vertical chain, the run registers itself with
            // both targets through addTarget and sets orientation to 4.
            this.orientation = 4;
            return;
        }
        if (leftTarget != null) {
            CompletableNode target = DataSource2.getTarget(leftAnchor);
            if (target != null) {
                DataSource2.link(this.start, target, this.widget.anchors[0].getMargin());
                this.applyDependency(this.end, this.start, 1, this.pipeline);
                return;
            }
        } else {
            Anchor rightAnchor = anchors[1];
            if (rightAnchor.target != null) {
                CompletableNode target = DataSource2.getTarget(rightAnchor);
                if (target != null) {
                    DataSource2.link(this.end, target, -this.widget.anchors[1].getMargin());
                    this.applyDependency(this.start, this.end, -1, this.pipeline);
                    return;
                }
            } else if (!(current instanceof BarrierWidget)) {
                LayoutWidget parent = current.parent;
                if (parent != null) {
                    DataSource2.link(this.start, parent.horizontalRun.start, current.getBaseMargin());
                    this.applyDependency(this.end, this.start, 1, this.pipeline);
                }
            }
        }
    }

	/**
	 * Clears the run group, all three nodes and the resolved flag for a fresh pass.
	 */
	@Override
	public final void reset() {
		this.runGroup = null;
		this.start.reset();
		this.end.reset();
		this.pipeline.reset();
		this.resolved = false;
	}

	/**
	 * Fits a size of the given ratio into the box x1..x2 by y1..y2, writing the width to result[0]
	 * and the height to result[1]. Side 0 keeps the height and multiplies it by the ratio, and
	 * side 1 keeps the width and multiplies it. Side -1 tries the full height first, then the full
	 * width. Any other side, or a -1 box where neither fits, leaves result untouched, so callers
	 * read the buffer's earlier contents.
	 */
	public static void applyRatio(int[] result, int x1, int x2, int y1, int y2, float dimensionRatio, int dimensionRatioSide) {
		int w   = x2 - x1;
		int h   = y2 - y1;
		if (dimensionRatioSide != -1) {
			if (dimensionRatioSide == 0) {
				result[0] = (int) (0.5f + (float) h * dimensionRatio);
				result[1] = h;
				return;
			}
			if (dimensionRatioSide == 1) {
				result[0] = w;
				result[1] = (int) ((float) w * dimensionRatio + 0.5f);
				return;
			}
			return;
		}
		// With w 200, h 100 and ratio 2, x is 200, which fits, giving 200 by 100. With ratio 3, x
		// is 300, which is too wide, and y is (int)67.17 = 67, giving 200 by 67.
		int x = (int) ((float) h * dimensionRatio + 0.5f);
		int y = (int) ((float) w / dimensionRatio + 0.5f);
		if (x <= w) {
			result[0] = x;
			result[1] = h;
		} else if (y <= h) {
			result[0] = w;
			result[1] = y;
		}
	}

	@Override
	public final void updateParentPosition() {
		// layoutX is only updated once start is resolved; otherwise it keeps its previous value.
		if (this.start.resolved) {
			this.widget.layoutX = this.start.value;
		}
	}
	@Override
	public final String toString() {
		return "HorizontalRun " + this.widget.debugName;
	}



	/**
	 * Shared output buffer used by every applyRatio call in apply, with the width in slot 0 and
	 * the height in slot 1. A single static array serves all instances.
	 */
	public static final int[] SCRATCH_SIZES = new int[2];
    @Override
    public final boolean canResolveLate() {
        return this.dimensionBehavior != 3 || this.widget.horizontalBehavior == 0;
    }

    /**
     * Unlike reset, this keeps runGroup and clears only the width's resolved flag, without calling
     * reset on it. The explicit flag clears after start.reset and end.reset make sure those flags
     * end up false whatever reset does.
     */
    public final void resetState() {
        this.resolved = false;
        this.start.reset();
        this.start.resolved = false;
        this.end.reset();
        this.end.resolved = false;
        this.pipeline.resolved = false;
    }

}
