package com.pengyouwan.sdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * Stand-in for the Pengyouwan SDK's float button: a small solid square added to the activity's
 * content, one per activity.
 */
public class FloatViewTool {
	private static final WeakHashMap<Activity, FloatViewTool> tools = new WeakHashMap<Activity, FloatViewTool>();
	private final Activity activity;
	private View view;

	private FloatViewTool(Activity activity) {
		this.activity = activity;
	}

	public static FloatViewTool instance(Activity activity) {
		FloatViewTool tool = tools.get(activity);
		if (tool == null) {
			tool = new FloatViewTool(activity);
			tools.put(activity, tool);
		}
		return tool;
	}

	public void showFloatView() {
		if (view == null) {
			view = new View(activity);
			view.setBackgroundColor(Color.rgb(255, 140, 0));
			activity.addContentView(view, new ViewGroup.LayoutParams(96, 96));
		}
		view.setVisibility(View.VISIBLE);
	}

	public void hideFloatView() {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public void destroyFloatView() {
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
			view = null;
		}
		tools.remove(activity);
	}
}
