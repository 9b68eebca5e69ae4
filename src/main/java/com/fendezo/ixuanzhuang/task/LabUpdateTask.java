/*
 * Fetches every label from the API and caches it locally. fetchLabs sends a GET through the
 * activity's API client with a LabListCallback, and that callback's success hook calls saveLabs.
 */
package com.fendezo.ixuanzhuang.task;

import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.db.LabCacheDatabase;
import com.fendezo.ixuanzhuang.util.AppConstants;

import java.util.ArrayList;

public class LabUpdateTask {
	MainActivity activity;
	private LabCacheDatabase database;

	public LabUpdateTask(MainActivity activity) {
		this.activity = activity;
	}

	public void fetchLabs() {
		activity.getApiClient().get(this.activity, AppConstants.ApiUrls.getLabelListAllUrl(), new LabListCallback(this));
	}

	final void saveLabs(ArrayList<CategoryInfo> labs) {
		// A new database object is created on each save. Each label's row is deleted by id before
		// it is inserted, so a repeated id replaces the stored row instead of duplicating it.
		// close still runs after an error inside the loop.
		database = new LabCacheDatabase(activity);
		try {
			if (!database.isOpen()) {
				database.open();
			}
			for (CategoryInfo lab : labs) {
				database.deleteByKey(lab.id);
				database.insertItem(lab);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.close();
	}

}
