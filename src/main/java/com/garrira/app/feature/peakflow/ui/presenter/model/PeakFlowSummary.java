/*
 * Holds one day's id and day text, plus two min/max pairs for morning and evening. The outer
 * setters write through to the pairs, while the pairs expose only getters, so their values change
 * only through this class.
 */
package com.garrira.app.feature.peakflow.ui.presenter.model;

/**
 * One day of the peak flow graph: its morning and evening lowest and highest readings.
 */
public class PeakFlowSummary {
	private Integer id;
	private String day;
	private final AM am = new AM();
	private final PM pm = new PM();

	public void setId(Integer id) {
		this.id = id;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public AM getAm() {
		return am;
	}

	public PM getPm() {
		return pm;
	}

	public void setAmMax(int max) {
		am.max = max;
	}

	public void setAmMin(int min) {
		am.min = min;
	}

	public void setPmMax(int max) {
		pm.max = max;
	}

	public void setPmMin(int min) {
		pm.min = min;
	}

	/**
	 * Both values read 0 until they are set.
	 */
	public static class AM {
		private int min;
		private int max;

		public int getMin() {
			return min;
		}

		public int getMax() {
			return max;
		}
	}

	public static class PM {
		private int min;
		private int max;

		public int getMin() {
			return min;
		}

		public int getMax() {
			return max;
		}
	}
}
