/*
 * The nine cells of a three-by-three grid, top, middle and bottom rows by left, centre and right
 * columns, each with a Chinese label naming that position.
 */
package com.prirarel.veda.utils;

public enum IconPosition {

	TOP_LEFT {
		public String getDescription() {
			return "上面左边";
		}
	},
	TOP_CENTER {
		public String getDescription() {
			return "上面中间";
		}
	},
	TOP_RIGHT {
		public String getDescription() {
			return "上面右边";
		}
	},
	MIDDLE_LEFT {
		public String getDescription() {
			return "中间左边";
		}
	},
	MIDDLE_CENTER {
		public String getDescription() {
			return "中间";
		}
	},
	MIDDLE_RIGHT {
		public String getDescription() {
			return "中间右边";
		}
	},
	BOTTOM_LEFT {
		public String getDescription() {
			return "下面左边";
		}
	},
	BOTTOM_CENTER {
		public String getDescription() {
			return "下面中间";
		}
	},
	BOTTOM_RIGHT {
		public String getDescription() {
			return "下面右边";
		}
	};

	/**
	 * Every constant overrides this with a fixed label, e.g. MIDDLE_CENTER gives just "中间".
	 */
	public abstract String getDescription();
}
