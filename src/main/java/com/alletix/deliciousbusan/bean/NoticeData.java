/*
 * Holds one notice's id, title, content and registration date as public strings, initially null.
 */
package com.alletix.deliciousbusan.bean;

public class NoticeData {

	public String NOTICE_ID;
	public String NOTICE_TITLE;
	public String NOTICE_CONTENT;
	public String REG_DATE;

	public NoticeData() {

		NOTICE_ID = null;
		NOTICE_TITLE = null;
		NOTICE_CONTENT = null;
		REG_DATE = null;
	}

}
