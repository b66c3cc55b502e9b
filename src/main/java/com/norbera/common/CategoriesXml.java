/*
 * Reads the category list from an XML stream into two parallel lists. Each <category> start tag,
 * at any depth and in document order, adds its name and color attributes. The index getters read
 * the same position in both lists. A parse error is logged and keeps the categories read before
 * it.
 */
package com.norbera.common;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

public class CategoriesXml {
	private final ArrayList<String> names = new ArrayList<String>(), colors = new ArrayList<String>();

	public CategoriesXml(InputStream in) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("category")) {
					names.add(parser.getAttributeValue(null, "name"));
					// An absent attribute is stored as null, so both lists stay the same length.
					colors.add(parser.getAttributeValue(null, "color"));
				}
			}
		} catch (Exception e) {
			Log.e("CategoriesXml", "CategoriesXml: " + e);
		}
	}

	public int GetNumItems() { return names.size(); }

	public String GetCategoryName(int index) { return names.get(index); }

	public String GetCategoryColor(int index) { return colors.get(index); }
}
