/*
 * Stand-in for MPAndroidChart 2.0.x, which no registry serves: Easing, the curves that a chart's
 * build-up animation can follow.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

	public enum EasingOption {
		EaseInOutQuad
	}

	/** The interpolator for an option; null gives a straight (linear) build-up. */
	public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
		if (option == EasingOption.EaseInOutQuad) {
			return new TimeInterpolator() {
				@Override
				public float getInterpolation(float t) {
					float x = t * 2f;
					if (x < 1f) {
						return 0.5f * x * x;
					}
					x -= 1f;
					return -0.5f * (x * (x - 2f) - 1f);
				}
			};
		}
		return new TimeInterpolator() {
			@Override
			public float getInterpolation(float t) {
				return t;
			}
		};
	}
}
