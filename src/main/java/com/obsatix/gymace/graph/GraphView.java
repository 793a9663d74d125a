/*
 * Draws a scrollable, pinch-zoomable area chart of an X-sorted point series on a SurfaceView, with
 * Y-axis labels on the right, X-range texts in a footer, a tooltip for a tapped point and a
 * timespan picker. Data comes in through setGraphData or the surface's creation. refreshGraph then
 * computes bounds, axis labels, a full-range viewport, the screen Y of each point, the picked
 * timespan and a draw, in that order, because each step reads what the one before it set. A shared
 * ViewportTransform maps data X to screen X. Touch handling changes only its X parts, while Y
 * positions stay as they were when dataPoints was built. drawGraph renders whatever the transform
 * shows and moves the tooltip with it.
 */
package com.obsatix.gymace.graph;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.gymace.lite.R;

import chart.DataPoint;
import chart.GraphPoint;
import chart.ViewportTransform;

import org.joda.time.DateTime;

import org.joda.time.Interval;

import java.util.ArrayList;
import java.util.List;

/**
 * LinearLayout whose children are inflated from view_graph; the hosting context must be an
 * Activity, since the constructor casts it.
 */
public class GraphView extends LinearLayout {

	Activity activity;
	
    /**
     * GraphPoint items expected in ascending X order; computeBounds replaces an empty list with
     * null.
     */
    private ArrayList graphData;
    /**
     * One DataPoint per graph point, holding data X and a screen Y computed by buildDataPoints
     * from the Y scale at build time; panning and zooming move only X.
     */
    private ArrayList dataPoints;
    
    /**
     * Data bounds from computeBounds; the Y pair is then padded, rounded and possibly widened by
     * computeAxisLabels, and setViewportRange scales Y to it.
     */
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;
    
    /**
     * Current mapping: screen x = data x * scaleX + offsetX, screen y = plotHeight - (y * scaleY +
     * offsetY).
     */
    private ViewportTransform transform = new ViewportTransform();
	/**
	 * Transform at the previous draw, compared in drawGraph so the footer X texts are reformatted
	 * only after a pan or zoom.
	 */
	private ViewportTransform lastTransform = new ViewportTransform();
	
	/**
	 * Plot area in pixels, set in computeAxisLabels; the height is the surface height minus one,
	 * and the width leaves room on the right for the axis labels.
	 */
	private float plotHeight;
	private float plotWidth;
	
	private TextView titleView;
	
	private ScaleGestureDetector scaleDetector;
	
	private RelativeLayout footerLayout;
	private TextView textMinX;
	private TextView textMaxX;
	
	private SurfaceView surfaceGraph;
	private FrameLayout frameGraph;
	private FrameLayout tooltipLayout;

	/**
	 * Point chosen by a tap; its tooltip is shown while hasSelection is true.
	 */
	private DataPoint selectedPoint;
	private boolean hasSelection;
	
	/**
	 * Pixels moved since ACTION_DOWN, used in ACTION_UP to tell a tap (at most 5 px each way) from
	 * a drag.
	 */
	private float totalDragX;
	private float totalDragY;
	private long lastDownTime = 0;
	private long lastTapTime = 0;
	private float lastTouchX;
	private float lastTouchY;
	private float lastFocusX;
	private float lastFocusY;
	/**
	 * Pointer whose moves pan the chart, or -1 when no finger is down.
	 */
	private int activePointerId = -1;
	/**
	 * Latest per-event factor from ScaleListener; reset to 1 on ACTION_DOWN, so any other value
	 * also marks the gesture as a pinch rather than a tap.
	 */
	private float scaleFactor = 1.0f;
	
	/**
	 * Set once the surface exists; until then setGraphData only stores the data, and
	 * surfaceCreated does the first refresh.
	 */
	private boolean surfaceReady = false;
	
	/**
	 * Horizontal grid lines and their texts, rebuilt only after computeBounds has cleared this
	 * list.
	 */
	private ArrayList axisLabels;
	
	private int chartColor;


	private TimespanPicker timespanPicker;
	
	
    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity)context;
        
		// The title and fill color come from XML attributes, with the color defaulting to the
		// app's accent color.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GraphView, 0 , 0);
		String title = a.getString(R.styleable.GraphView_graphTitle);
		chartColor = a.getColor(R.styleable.GraphView_graphColor, context.getResources().getColor(R.color.color_accent));
		a.recycle();
        
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_graph, this, true);
        
        titleView = (TextView)findViewById(R.id.textGraphTitle);
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(android.R.color.secondary_text_dark));
        
        footerLayout = (RelativeLayout)findViewById(R.id.layoutFooter);
        
        textMinX = (TextView)findViewById(R.id.textMinX);
        textMaxX = (TextView)findViewById(R.id.textMaxX);
        
        frameGraph = (FrameLayout)findViewById(R.id.frameGraph);
        surfaceGraph = (SurfaceView)findViewById(R.id.surfaceGraph);
        // The first draw waits for the surface, because lockCanvas and the plot sizes taken from
        // getWidth and getHeight need it.
        surfaceGraph.getHolder().addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
			}
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				
				surfaceReady = true;
				refreshGraph();
				
			}
		});
        
        scaleDetector = new ScaleGestureDetector(activity, new GraphView.ScaleListener());
        
        surfaceGraph.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
    			// The detector sees every event first, so isInProgress below already reflects this
    			// event.
    			scaleDetector.onTouchEvent(ev);
    			Log.d("surfaceGraph", "onTouch");
			    switch ( action & MotionEvent.ACTION_MASK ) {
			        case MotionEvent.ACTION_DOWN: {
			        	Log.d("surfaceGraph", "ACTION_DOWN");
			            // A down that arrives during a pinch does not restart the drag state.
			            if (scaleDetector.isInProgress())
			            	return true;
			            
			            final float x = ev.getX();
			            final float y = ev.getY();
			            
			            totalDragX = 0;
			            totalDragY = 0;
			            
			            // Save the X and Y positions of the active pointer ID. 
			            lastTouchX = x;
			            lastTouchY = y;
			            
			            scaleFactor = 1.0f;
			            
			            // Save the ID of this pointer (in case of dragging).
			            activePointerId = ev.getPointerId(0);
			            // The down time lets ACTION_UP accept only presses shorter than 250 ms as
			            // taps.
			            lastDownTime = System.currentTimeMillis();
			
			            drawGraph();
			            break;
			        }
			
			        case MotionEvent.ACTION_MOVE: {
			            // Track the active pointer, or the gesture focus while scaling.
			            float dx;
			            float dy;
			            if (!scaleDetector.isInProgress()) {
					        // Find the index of the active pointer and fetch its position
					        final int pointerIndex = ev.findPointerIndex(activePointerId);
					        final float x = ev.getX(pointerIndex);
					        final float y = ev.getY(pointerIndex);
	
					        // Calculate the distance moved
					        dx = x - lastTouchX;
					        dy = y - lastTouchY;
					        
					        totalDragX += dx;
					        totalDragY += dy;
					        
					        // Remember this touch position for the next move event
					        lastTouchX = x;
					        lastTouchY = y;
				        
			            } else {
			            	// While pinching, the pan follows the gesture focus instead of a
			            	// single pointer, measured from the focus saved in ACTION_POINTER_DOWN
			            	// or in the previous move.
			            	float gx = scaleDetector.getFocusX();
			            	float gy = scaleDetector.getFocusY();
	
			            	dx = gx - lastFocusX;
			            	dy = gy - lastFocusY;
			            	
					        totalDragX += dx;
					        totalDragY += dy;
			            	
					        lastFocusX = gx;
					        lastFocusY = gy;
			            }
			            
			            // The factor stays set until the next ACTION_DOWN, so it is applied only while
			            // the pinch lasts, not to moves of a finger left down after it.
			            if (scaleFactor != 1.0 && scaleDetector.isInProgress()) {
			            	double sF = scaleFactor == 0f ? 1f : scaleFactor;
			            	
			            	// Zooming out is capped so the whole X range still spans at least the
			            	// plot width; the factor is then the one that makes it exactly
			            	// plotWidth. For example, scaleX 0.25, range 1600 and plotWidth 400
			            	// give sF 1, which stops the zoom.
			            	if (transform.scaleX * sF * (maxX - minX) < plotWidth) {
			            		sF = plotWidth / (transform.scaleX * (maxX - minX));
			            	}
			            	
			            	if (sF != transform.scaleX) {
			            		zoomAt(scaleDetector.getFocusX(), sF);
			            	}
			            }
			            
			            // Panning is horizontal only; dy is tracked but never moves the plot.
			            if (dx != 0f)
				            transform.offsetX += dx;
	
			            // The offset is clamped between these two values so the first point never
			            // moves right of the plot's left edge and the last point never moves left
			            // of its right edge; with minX 0 the offset cannot exceed 0.
			            double left = -minX * transform.scaleX;
		            	double right = plotWidth - maxX * transform.scaleX;
		            	
		            	transform.offsetX = Math.min(left, transform.offsetX);
		            	transform.offsetX = Math.max(right, transform.offsetX);

			            drawGraph();
			            break;
			        }
			
			        case MotionEvent.ACTION_UP: {
			            Log.d("surfaceGraph", "ACTION_UP");
			            activePointerId = -1;

			            // A tap is a short, still press with no pinch.
			            if (Math.abs(totalDragX) <= 5f && Math.abs(totalDragY) <= 5f &&
			            	scaleFactor == 1.0f && lastDownTime != 0 &&
			            	System.currentTimeMillis() - lastDownTime < 250
			            	) {
			            	
			            	// A second tap within 350 ms of the last one clears the selection and
			            	// returns both the picker and the viewport to the full range.
			            	if (System.currentTimeMillis() - lastTapTime < 350) {
			            		hasSelection = false;
			            		frameGraph.removeView(tooltipLayout);
			            		tooltipLayout = null;
			            		timespanPicker.reset();
			            		resetZoom();
			            	} else {
			            		
			            		if (hasSelection) {
			            			hasSelection = false;
			            			frameGraph.removeView(tooltipLayout);
			            			tooltipLayout = null;
			            		}
			            		
			            		if (dataPoints != null) {
				        
				            		// The nearest point is found by X only, then kept if its
				            		// screen Y, which DataPoint stores directly, is within 80 px
				            		// of the touch.
				            		double x = screenToDataX(ev.getX());
				            		int bestIndex = findNearestIndex(x);
				            		if (Math.abs(((DataPoint)dataPoints.get(bestIndex)).y - ev.getY()) < 80.0f) {
					            		selectedPoint = (DataPoint)dataPoints.get(bestIndex);
					            		hasSelection = true;
					            		updateTooltip();
				            		}
			            		}
			            	}
		            		
			            	// Any tap, whether it selects a point or not, starts the double-tap
			            	// window.
			            	lastTapTime = System.currentTimeMillis();
			            }
	        		
			            break;
			        }
			
			        case MotionEvent.ACTION_CANCEL: {
			            activePointerId = -1;
			            break;
			        }
			
			        case MotionEvent.ACTION_POINTER_DOWN: {
			            if (scaleDetector.isInProgress()) {
			            	// Saves the focus as the baseline for the next move, so the first
			            	// pinch move pans by the focus's motion rather than by its distance
			            	// from an old value.
			            	lastFocusX = scaleDetector.getFocusX();
			            	lastFocusY = scaleDetector.getFocusY();
			            }
			            break;
			        }
			
			        case MotionEvent.ACTION_POINTER_UP: {
			            // When the active finger lifts, the other of the first two pointers takes
			            // over and its position becomes the drag baseline, so the next move does
			            // not jump; otherwise the baseline is refreshed from the pointer that is
			            // still active.
			            final int pointerIndex2 = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
			                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			            final int pointerId = ev.getPointerId(pointerIndex2);
			            if ( pointerId == activePointerId ) {
			                final int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
			                lastTouchX = ev.getX(newPointerIndex);
			                lastTouchY = ev.getY(newPointerIndex);
			                activePointerId = ev.getPointerId(newPointerIndex);
			            } else {
		            		final int tempPointerIndex = ev.findPointerIndex(activePointerId);
			            	lastTouchX = ev.getX(tempPointerIndex);
			            	lastTouchY = ev.getY(tempPointerIndex);
			            }            
			            break;
			        }
			    }
			    return true;
			}
		});
        
        Button buttonTimespan = (Button)findViewById(R.id.buttonTimespan);
        // Each pick from the picker narrows or resets the viewport through applyTimespan.
        timespanPicker = new TimespanPicker(context, buttonTimespan, new Runnable() {
			
			@Override
			public void run() {
				applyTimespan(timespanPicker.selected());
			}
		});
        
        buttonTimespan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final float rowHeightDp = 32f;
					final float paddingDp = 2f;
					
					// The popup height is five 32 dp rows plus 2 dp of padding at top and bottom;
					// at density 2 that is 320 + 8 = 328 px.
					float h = getResources().getDisplayMetrics().density * rowHeightDp * 5f + getResources().getDisplayMetrics().density * paddingDp * 2f; 
					
					int[] loc = new int[2];
					
					footerLayout.getLocationOnScreen(loc);
					
		        	// Y places the popup's bottom at the footer's bottom; X is half of plotWidth
		        	// minus the surface width, so it is negative when labels take room on the
		        	// right.
		        	timespanPicker.show(GraphView.this, (int)(plotWidth - surfaceGraph.getWidth()) / 2, (int)(loc[1] - h + footerLayout.getHeight()));
				}
			});
    }
    
    /**
     * Treats X values as epoch milliseconds, since they are passed to DateTime.
     */
    private void applyTimespan(TimespanPicker.Timespan selected) {
		DateTime d0;
		Interval tr;
		
		// Nothing to narrow without points. The chosen span ends at the last point's X and runs
		// back the given months or years.
		if (graphData == null)
			return;
		int last = graphData.size() - 1;
		
		d0 = new DateTime((long)((GraphPoint)graphData.get(last)).getX());
		
		// All and any unlisted value show the full range. The other choices set an interval ending
		// at the last point, and the viewport starts at the last point at or before the interval
		// start, found in dataPoints, whose indices match graphData's when every point was built.
		switch (selected) {
		case All:
			resetZoom();
			return;
		case OneMonth:
			tr = new Interval(d0.minusMonths(1), d0);
			break;
		case ThreeMonths:
			tr = new Interval(d0.minusMonths(3), d0);
			break;
		case SixthMonths:
			tr = new Interval(d0.minusMonths(6), d0);
			break;
		case OneYear:
			tr = new Interval(d0.minusYears(1), d0);
			break;
		default:
			resetZoom();
			return;
		}
		
		// Find indices in datapoints
		setViewportRange(findLowerIndex(tr.getStartMillis()), last);
		drawGraph();
    }

    
    private void onEmptyData() {
    	
    }
    
    /**
     * Rescales X about screen position x so the data under it stays put. With offsetX 0, scaleX 1,
     * x 100 and factor 2, scaleX becomes 2 and offsetX -100, and data 100 still maps to 100.
     * Zooming in by more than 1% closes the timespan picker.
     */
    private void zoomAt(double x, double factor) {
		double scaleX = transform.scaleX * factor;
		transform.offsetX = x - ((x - transform.offsetX) * scaleX / transform.scaleX);
		transform.scaleX = scaleX;
		
		if (factor > 1.01) {
			timespanPicker.hide();
		}
    }
    
    /**
     * Scans graphData for the X and Y extremes, then pads Y; it clears axisLabels so the next
     * computeAxisLabels rebuilds them.
     */
    private void computeBounds() { 
    	if (graphData != null) {
    		minY = minX = Double.MAX_VALUE;
    		maxY = maxX = Double.MIN_VALUE;
    	}
    	
    	axisLabels = null;
    	
    	// An empty list is stored as null so later steps treat it like no data.
    	if (graphData == null || graphData.size() == 0) {
    		graphData = null;
    		return;
    	}
    	
    	for (GraphPoint p : (ArrayList<GraphPoint>)graphData) {
    		
    		float x = (float)p.getX();
    		float y = (float)p.getY();
    		
    		minY = y < minY ? y : minY;
    		maxY = y > maxY ? y : maxY;
    		minX = x < minX ? x : minX;
    		maxX = x > maxX ? x : maxX;
    	}
    	
    	// Pad the Y range by 10% plus one and round to whole numbers
    	int rndMinY = (int) Math.round(minY - (maxY - minY) * 0.1 - 1.0);
    	int rndMaxY = (int) Math.round(maxY + (maxY - minY) * 0.1 + 1.0);
    	
    	minY = rndMinY;
    	maxY = rndMaxY;
    }
    
    /**
     * Redraws the visible slice into the surface; it needs dataPoints and axisLabels already
     * built, and returns early without a surface canvas.
     */
    private void drawGraph() { 
    	if (dataPoints == null)
    		return;
    	
		if (surfaceGraph == null)
    		return;
    	
    	Canvas canvas = surfaceGraph.getHolder().lockCanvas();
    	if (canvas == null)
    		return;
    	
        List<Point> points = new ArrayList<Point>();
    	
    	// Visible X range in data units; these locals shadow the data bound fields.
    	double minX = screenToDataX(0);
    	double maxX = screenToDataX(plotWidth);
    	
    	// Narrow down the data view
    	int iStart = findLowerIndex(minX);
    	// iStart is the last point at or left of the left edge so the line enters from outside the
    	// plot; iEnd is one past the point before the right edge, for the same reason on the
    	// right.
    	if (iStart < 0)
    		iStart = 0;
    	if (iStart > dataPoints.size() - 1)
    		iStart = dataPoints.size() - 1;
    	
    	int iEnd = findLowerIndex(maxX) + 1;
    	if (iEnd < 0)
    		iEnd = 0;
    	if (iEnd > dataPoints.size() - 1)
    		iEnd = dataPoints.size() - 1;
    	
    	// With only one index in view there is no segment, so the plot is just cleared to black.
    	if (iEnd == iStart) {
    		canvas.drawColor(Color.BLACK);
    		surfaceGraph.getHolder().unlockCanvasAndPost(canvas);
    		return;
    	}
    	
    	int p = 0;
    	Point pp = null;
    	
    	// First point, clipped to the left edge of the plot
    	pp = dataToScreen(((DataPoint)dataPoints.get(iStart)).x, ((DataPoint)dataPoints.get(iStart)).y);
    	// Interpolates Y at x = 0 along the segment to the next point: (-20, 100) to (30, 50) has
    	// slope -1, giving (0, 80).
    	if (pp.x < 0) {
    		Point tmp = dataToScreen(((DataPoint)dataPoints.get(iStart + 1)).x, ((DataPoint)dataPoints.get(iStart + 1)).y);
    		pp.y = (int)(pp.y - (tmp.y - pp.y) / (double)(tmp.x - pp.x) * pp.x);
    		pp.x = 0;
    	}

		points.add(pp);
    	p = iStart + 1;
    	while (p < iEnd) {
    		pp = dataToScreen(((DataPoint)dataPoints.get(p)).x, ((DataPoint)dataPoints.get(p)).y);
    		points.add(pp);
    		
    		p++;
    	}
		pp = dataToScreen(((DataPoint)dataPoints.get(iEnd)).x, ((DataPoint)dataPoints.get(iEnd)).y);
		points.add(pp);
    	
		int n = points.size();
		
		Point p1, p2;
		// The last two points define the segment used to clip the end at plotWidth: (480, 60) to
		// (520, 100) with plotWidth 500 gives (500, 80).
		p1 = points.get(n - 2);
		p2 = points.get(n - 1);
		
		if (p2.x > plotWidth) {
			// Clip the last point to the right edge of the plot
			p2.y = (int)Math.round((p2.y - p1.y) / (double)(p2.x - p1.x) * (plotWidth - p1.x) + p1.y);
			p2.x = (int)plotWidth;
		}
		
		canvas.drawColor(Color.BLACK);
		
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fill fades from black at the bottom to chartColor at the top.
        background.setShader(new LinearGradient(0, plotHeight, 0, 0, Color.BLACK, chartColor, Shader.TileMode.CLAMP));
		
        // The outline runs from the bottom-left through every point and back down at the last
        // point's X, so the area under the line is filled.
        Path path = new Path();
        path.moveTo(0, plotHeight);
        
        for (Point point : points) {
                path.lineTo(point.x, point.y);
        }
        
        path.lineTo(p2.x, plotHeight);
        path.close();
        
        canvas.drawPath(path, background);
        
        // Draw grid
        Paint gridPaint = new Paint();
        gridPaint.setColor(activity.getResources().getColor(android.R.color.white));
        // Grid lines are white at 76/255 opacity.
        gridPaint.setAlpha(76);
        
        
        // Draw labels
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = activity.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(density * 14);
        textPaint.setColor(activity.getResources().getColor(android.R.color.secondary_text_dark));
        // Labels sit 8 px right of the plot, in the space computeAxisLabels left beside it.
        float textX = plotWidth + 8;
        
        for (AxisLabel label : (ArrayList<AxisLabel>)axisLabels) {
        	canvas.drawText(label.label, textX, label.textY, textPaint);
        	canvas.drawLine(1, label.position, plotWidth - 1, label.position, gridPaint);
        }
        
        canvas.drawLine(0, 0, 0, plotHeight, gridPaint);
        canvas.drawLine(plotWidth, 0, plotWidth, plotHeight, gridPaint);
        
        surfaceGraph.getHolder().unlockCanvasAndPost(canvas);
    	
        if (transform.offsetX != lastTransform.offsetX || transform.scaleX != lastTransform.scaleX) {
        	textMinX.setText(((GraphPoint)graphData.get(0)).formatX(minX));
        	textMaxX.setText(((GraphPoint)graphData.get(0)).formatX(maxX));
        }
        
        // Moves the tooltip with the panned or zoomed point, or removes it when the point leaves
        // the plot.
        updateTooltip();

    	lastTransform.scaleX = transform.scaleX;
    	lastTransform.offsetX = transform.offsetX;
    }


    /**
     * Builds the tooltip once per selection as a text plus a ring, then positions it so the ring
     * centers on the selected point.
     */
    private void updateTooltip() {
    	if (hasSelection) {
    		
    		// Show tooltip
    		
    		int tooltipRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
    		int tooltipWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
    		// Ring size in px: at density 2 this is 12 + 4 * 2 + 2 = 22.
    		int tooltipSize = tooltipRadius + tooltipWidth * 2 + 2;
    		
    		DataPoint sp = selectedPoint;
    		Point spt = dataToScreen(sp.x, sp.y);
    		
    		int left = spt.x - tooltipSize / 2;
    		int right = spt.x + tooltipSize / 2;

    		// Shown only while the whole ring fits horizontally inside the plot; otherwise the
    		// layout is removed, and it is rebuilt when the point fits again.
    		if (left > 0 && right < plotWidth) {
    			
	    		if (tooltipLayout == null) {
	        		tooltipLayout = new FrameLayout(activity);
	
	    			TextView textView = new TextView(activity);
	        		textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	    			// The Y text converts the stored screen Y back to data units. The text is set
	    			// only when the layout is created, and a new tap removes the old layout first.
	    			textView.setText(((GraphPoint)graphData.get(0)).formatX(selectedPoint.x) + ", " + ((GraphPoint)graphData.get(0)).formatY(screenToDataY(sp.y)));
	    			textView.setTextColor(Color.WHITE);
	    			textView.setTextSize(14f);
	    			
					View v = new View(activity);
	
					GradientDrawable shape = new GradientDrawable();
		            shape.setColor(Color.TRANSPARENT);
		            shape.setShape(GradientDrawable.OVAL);
		            shape.setStroke(tooltipWidth, Color.WHITE);
		            shape.setSize(tooltipSize, tooltipSize);
		            
		            v.setLayoutParams(new FrameLayout.LayoutParams(tooltipSize, tooltipSize));
		            v.setBackground(shape);
		            
	    			tooltipLayout.addView(textView);
	    			tooltipLayout.addView(v);
	    			
	    			frameGraph.addView(tooltipLayout);
	    		}
	    		if (tooltipLayout != null && tooltipLayout.getChildCount() == 2) {
	    			TextView textView = (TextView)tooltipLayout.getChildAt(0);
	    			
	    			int pointMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
	    			measureTextView(textView);
	    				
	    			// Negative offset of one text height plus an 8 dp margin; this is the ring's Y
	    			// inside the layout when the text must go below the point.
	    			float textBottom = -textView.getMeasuredHeight() - pointMargin;
	    				
	    			// The ring slides along the text in proportion to the point's X in the plot:
	    			// at the left edge it sits at the text's start, at the right edge at its end,
	    			// keeping the text near the plot.
	    			float thumbX = spt.x / plotWidth * textView.getMeasuredWidth();
	    			// The text goes above the point unless the point is within one text height of
	    			// the top. For example, text 40 px high, margin 16 px and the point at y 100
	    			// give thumbY 56, with the text above.
	    			float thumbY = -textBottom - spt.y < pointMargin ? -textBottom : textBottom;
	    				
	    			View pointView = tooltipLayout.getChildAt(1);
	    				
	    			pointView.setX(thumbX);
	    			pointView.setY(thumbY);
	    				
	    			// The layout is offset so the ring's center lands on the point.
	    			tooltipLayout.setX(spt.x - thumbX - tooltipSize / 2);
	    			tooltipLayout.setY(spt.y - thumbY - tooltipSize / 2);
	    		}
    		} else {
    			if (tooltipLayout != null) {
    				frameGraph.removeView(tooltipLayout);
    				tooltipLayout = null;
    			}
    		}
    	}
    }

	/**
	 * Binary search over ascending X for the last point at or left of val, clamped to 0 below and
	 * to the last index above. For X 0, 10, 20, 30, val 15 gives 1. An exact interior hit returns
	 * the index before it, so val 20 also gives 1; a list of one point or none gives 0.
	 */
	private int findLowerIndex(double val) {
		// Binary search
		int r = dataPoints.size() - 1;
		int l = 0, m = 0;
		while (l < r) {
			m = (r + l) / 2;
			double dm = ((DataPoint)dataPoints.get(m)).x;
			
			// With two candidates left, the answer is l unless r is still at or before val.
			if (l + 1 == r) {
				if (((DataPoint)dataPoints.get(r)).x > val)
					return l;
				return r;
			} else if (dm == val) {
				return m > 0 ? (m - 1) : l;
			} else if (dm > val) {
				r = m;
			} else {
				l = m;
			}
		}
		return m;
	}

	/**
	 * Linear scan that stops once the distance starts to grow, relying on ascending X; ties keep
	 * scanning, so the later of two equally near points wins.
	 */
	private int findNearestIndex(double val) {
		double distance = Double.MAX_VALUE;
		int nearest = 0;
		for (int i = 0;i < dataPoints.size();i++) {
			double h = Math.abs(((DataPoint)dataPoints.get(i)).x - val);
			if (distance < h)
				return nearest;
			distance = h;
			nearest = i;
		}
		return nearest;
	}
	
	
	/**
	 * Order matters: the axis labels may widen the Y bounds and set the plot sizes, the viewport
	 * scale depends on both, and buildDataPoints bakes the resulting Y scale into screen
	 * positions.
	 */
	private void refreshGraph() {
		computeBounds();
		computeAxisLabels();
		// Reset viewport
		setViewportRange(0, graphData == null ? 0 : graphData.size() - 1);
		buildDataPoints();
		applyTimespan(timespanPicker.selected());
		drawGraph();
	}
	
	/**
	 * plotHeight is set on every call, but the labels and plotWidth only when the labels are
	 * missing and the surface has a height.
	 */
	private void computeAxisLabels() {
		plotHeight = surfaceGraph.getHeight() - 1;
		if (graphData != null && axisLabels == null && plotHeight != 0) {
			
			int divisions = (int)(maxY - minY);
			
			int k = 1;
			
			// Halves the division count until it is at most 8, doubling k, the units per division.
			// Whenever the count is odd, the Y range widens by k, so range = divisions * k stays
			// exact. For example, 44 to 106 gives 62, which becomes 31 with k 2, then 32 by
			// widening to 43 to 107, then 16, then 8 divisions of 8.
			while (divisions > 8) {
				if (divisions % 2 != 0) {
					++divisions;
					if (k == 1) {
						maxY += k;
					} else {
						minY -= k/2;
						maxY += k/2;
					}
				}
				divisions /= 2;
				k *= 2;
			}
			
			double sy = plotHeight / divisions;
			
			Paint p = new Paint();
			
			float density = activity.getResources().getDisplayMetrics().density;
			p.setTextSize(density * 14);
			
			int maxW = 0;
			
			// Compute labels
			axisLabels = new ArrayList<AxisLabel>();
			
			// Label i lies sy * i px from the top; the top and bottom labels are blank but still
			// get grid lines.
			for (int i = 0;i <= divisions;i++) {
				float y = (float)(0 + sy * i);
				double value = (plotHeight - y) / plotHeight * (maxY - minY) + minY;
				
				String text = "";
				
				if (i == 0 || i == divisions)
					text = "";
				else
					text = ((GraphPoint)graphData.get(0)).formatY(value);
				Rect rekt = new Rect();
				p.getTextBounds(text, 0, text.length(), rekt);
				
				// The baseline is half the text height below the line, so the text centers on it.
				float textY = rekt.height() / 2 + y;
				
				maxW = Math.max(maxW, rekt.width());
				
				AxisLabel lb = new AxisLabel(y, textY, text);
				axisLabels.add(lb);
			}
			
			// The plot width leaves room for the widest label plus an 8 px gap and 4 px; the
			// footer is sized to match so its X texts align with the plot.
			plotWidth = surfaceGraph.getWidth() - (maxW + 8) - 4;
			footerLayout.getLayoutParams().width = (int)plotWidth;
		}
	}
	
	/**
	 * Computes each point's screen Y with the current transform, so this must run after
	 * setViewportRange; X stays in data units.
	 */
	private void buildDataPoints() {
		if (graphData != null) {
			try {
				dataPoints = new ArrayList<DataPoint>(graphData.size());
				float lastX = Float.MIN_VALUE;
				for (int i = 0;i < graphData.size(); i++) {
					GraphPoint p = (GraphPoint)graphData.get(i);
					float x = (float)p.getX();
					float y = (float)dataToScreenY(p.getY());
					// Equal X values are accepted; a smaller one throws, which ends the loop.
					if (x >= lastX) {
						lastX = x;
						dataPoints.add(new DataPoint(x, y));
					} else {
						throw new IllegalArgumentException("GraphData must be sorted by ascending X values");
					}
				}
			} catch (Exception ex) {
				// Unsorted data keeps the points built so far
			}
		}
	}
    
    private void measureTextView(TextView textView) {
		WindowManager windowManager = (WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		
	   	// Width is capped at the screen width and height is left free, which gives measured sizes
	   	// before the view is laid out.
	   	textView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));    	
    }
	
    /**
     * Inverse of the X mapping; a zero scale divides by 1 instead.
     */
    private double screenToDataX(double x) {
    	return (x - transform.offsetX) / (transform.scaleX == 0 ? 1.0 : transform.scaleX);
    }
    
    private double screenToDataY(double y) {
    	return (plotHeight - y - transform.offsetY) / (transform.scaleY == 0 ? 1.0 : transform.scaleY);
    }
    
    /**
     * Only X is transformed; y is taken as already in screen pixels, as DataPoint stores it.
     */
    private Point dataToScreen(double x, double y) {
    	Point result = new Point(0, 0);
    	result.x = (int)Math.round(x * transform.scaleX + transform.offsetX);
    	result.y = (int)Math.round(y);
    	return result;
    }
    
    private double dataToScreenY(double y) {
    	return plotHeight - (y * transform.scaleY + transform.offsetY);
    }
    
    /**
     * Fits graph points start..end across the plot width and the padded Y bounds across its
     * height. Degenerate bounds, an empty or reversed range, or an end beyond the data leave the
     * transform unchanged. For example, X 1000 to 3000 on 500 px gives scaleX 0.25 and offsetX
     * -250.
     */
    private void setViewportRange(int start, int end) {
    	
    	if (maxX <= minX || maxY <= minY)
    		return;
    	
    	if (start >= end)
    		return;
    	
    	if (graphData == null || end >= graphData.size())
    		return;

    	double scaleX;
    	double scaleY;
    	
    	double valX1, valX2;    	
    	double valY1, valY2;
    	
    	valX2 = (((GraphPoint)graphData.get(end)).getX());
    	valX1 = (((GraphPoint)graphData.get(start)).getX());
    	
    	valY1 = minY;
    	valY2 = maxY;
    	
    	scaleX = (plotWidth / ((valX2 == valX1) ? 1.0 : (valX2 - valX1)));
    	scaleY = (plotHeight / ((valY2 == valY1) ? 1.0 : (valY2 - valY1)));
    	
    	transform.offsetX = 0.0 - (valX1) * scaleX;
    	transform.offsetY = 0.0 - (valY1) * scaleY;

    	transform.scaleX = scaleX;
    	transform.scaleY = scaleY;
    }
    
    /**
     * Returns to the full X range and redraws; it does not clear the selection.
     */
    public void resetZoom() {
    	setViewportRange(0, graphData == null ? 0 : graphData.size() - 1);
    	drawGraph();
    }
    
    /**
     * The new color is used from the next draw on; nothing is redrawn here.
     */
    public void setChartColor(int color) {
    	this.chartColor = color;
    }
    
    /**
     * Before the surface exists, only the list is stored. After that, any selection is cleared and
     * the graph is rebuilt, or onEmptyData runs for null.
     */
    public void setGraphData(ArrayList<? extends GraphPoint> graphData) {
    	this.graphData = graphData;
    	if (surfaceReady) {
    		if (hasSelection) {
    			hasSelection = false;
    			frameGraph.removeView(tooltipLayout);
    			tooltipLayout = null;
    		}
    		
    		if (graphData != null)
    			refreshGraph();
    		else
    			onEmptyData();
    	}
    }
    
    public void setTitle(CharSequence title) {
    	titleView.setText(title);
    }

    
    /**
     * Stores each scale event's factor for the touch listener; it does not change the transform
     * itself.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	// Per-event factor, read and applied in ACTION_MOVE, at the gesture's focus.
        	scaleFactor = detector.getScaleFactor();
            return true;
        }
    }
}
