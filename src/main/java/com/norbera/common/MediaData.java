package com.norbera.common;

import java.util.ArrayList;
import java.util.Arrays;

public class MediaData extends TableData {
	public String GetName() { return Get("name"); }

	public String GetType() { return Get("type"); }

	public String GetDesc() { return Get("desc"); }

	public String GetURL() { return Get("url"); }

	public String GetStop() { return Get("stop"); }

	/** Adds the item's categories (metaid1, comma separated) to list; false when it has none. */
	public boolean GetMetaId1(ArrayList<String> list) {
		String meta = Get("metaid1");
		if (meta == null || meta.length() == 0)
			return false;
		list.addAll(Arrays.asList(meta.split(",")));
		return true;
	}
}
