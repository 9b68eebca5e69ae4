/*
 * Streams XML with a pull parser and turns each element named elementName into one map holding its
 * attributes plus the trimmed text of its direct children, keyed by child name. One current map
 * and the saved depth of its element drive the loop: a match opens the map, start tags one level
 * deeper fill it, and the end tag at the saved depth stores it. The stream is closed on every
 * path, and parse errors leave as IOException.
 */
package com.fendezo.ixuanzhuang.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One map per element of the given name: its attributes, and the text of each child element
 * under the child's name.
 */
public class XmlParser {

	public static List<HashMap<String, String>> parse(InputStream in, String elementName)
			throws IOException {
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			HashMap<String, String> current = null;
			int depth = 0;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					// While a map is open, no element starts a new map; a nested element of the
					// same name one level down is read as an ordinary child.
					if (current == null && elementName.equals(parser.getName())) {
						current = new HashMap<String, String>();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							current.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
						// On START_TAG, getDepth gives this element's level, and its END_TAG
						// reports the same level, which is how the end check below finds it.
						depth = parser.getDepth();
					} else if (current != null && parser.getDepth() == depth + 1) {
						String name = parser.getName();
						// nextText moves to the child's end tag, so that end tag never reaches the
						// end check. A child that holds elements makes nextText throw. A repeated
						// child name, or one equal to an attribute name, replaces the earlier
						// value; for example, <item id="3"><title> a </title></item> gives {id=3,
						// title=a}.
						current.put(name, parser.nextText().trim());
					}
				} else if (event == XmlPullParser.END_TAG && current != null
						&& parser.getDepth() == depth) {
					result.add(current);
					current = null;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		} finally {
			in.close();
		}
		return result;
	}
}
