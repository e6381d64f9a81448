/*
 * Loads the audit personnel ids from the "auditpersonnel" XML resource into a lazily built
 * singleton, and getAuthorIds hands out that same list.
 */
package com.fentalix.screensaver.view.content.detail;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.fentalix.tool.R;

import java.util.ArrayList;

/**
 * 审核的人员名单的bean对象
 */
public final class AuditPersonnel {

	/**
	 * Created on the first getInstance call; only that first call's context is used to read the
	 * resource, and later contexts are ignored.
	 */
	private static AuditPersonnel instance;
	/**
	 * 审核人员的id
	 */
	private ArrayList authorIds = new ArrayList();

	private AuditPersonnel(Context context) {
		loadAuthorIds(context);
	}

	public static AuditPersonnel getInstance(Context context) {
		if (instance == null) {
			instance = new AuditPersonnel(context);
		}
		return instance;
	}

	/**
	 * 获取作者的id
	 */
	private void loadAuthorIds(Context context) {
		// Steps through parser events until END_DOCUMENT, adding the text of each authorid start
		// tag. A parse error ends the walk but keeps the ids read so far, and the parser is closed
		// in every case.
		XmlResourceParser parser = context.getResources().getXml(R.xml(context, "auditpersonnel"));
		try {
			while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (parser.getEventType()) {
				case XmlResourceParser.START_TAG:
					if ("authorid".equals(nodeName)) {
						authorIds.add(parser.nextText());
					}
					break;
				}
				parser.next();
			}
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			parser.close();
		}

	}

	public final ArrayList getAuthorIds() {
		return authorIds;
	}

}
