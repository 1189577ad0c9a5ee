/*
 * Maps each kind of stored file, plus the install and update areas, to a fixed relative directory
 * path. Every constant overrides getUrl with a constant string.
 */
package com.prirarel.veda.model;

/**
 * 文件存放路径
 * 
 * 
 */
public enum FilePath {

	IMAGE {
		public String getUrl() {
			return "/attached/image";
		}
	},

	FLASH {
		public String getUrl() {
			return "/attached/flash";
		}
	},

	FILE {
		public String getUrl() {
			return "/attached/file";
		}
	},

	MEDIA {
		public String getUrl() {
			return "/attached/media";
		}

	},

	UPLOAD_FILE {
		public String getUrl() {
			return "/attached/upload";
		}
	},
	
	INSTALL {
		public String getUrl() {
			return "/install";
		}
	},
	
	UPDATE{
		public String getUrl(){
			return "/update";
		}
	}
	;
	
	
	/**
	 * Paths start with a slash and have no trailing slash, so callers must add a separator before
	 * appending a file name.
	 */
	public abstract String getUrl();
}
