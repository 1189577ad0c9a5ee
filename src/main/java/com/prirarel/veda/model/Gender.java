/*
 * Gender choices, each with a Chinese display label; NONE stands for no restriction.
 */
package com.prirarel.veda.model;

public enum Gender {

	NONE {
		public String getCnName() {
			return "不限";
		}
	},
	MAIL {
		public String getCnName() {
			return "男";
		}
	},
	FEMAIL {
		public String getCnName() {
			return "女";
		}
	};

	public abstract String getCnName();
}
