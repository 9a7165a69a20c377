package com.beltanix.core.io;

import com.beltanix.core.util.DateFormats;

import java.io.File;
import java.util.Date;

/**
 * This class will create folders based on a start folder with the current date
 * and time. Every folder that needs to be created will have the following
 * path : "$folder/YYYY/MM/&lt;timestamp from the day on&gt;/". If a folder
 * already exists, the time is moved forward by one millisecond until an
 * unused folder is found.
 */
public class DateFolderCreator {

	private final File folder;

	public DateFolderCreator(final File folder) {
		this.folder = folder;
	}

	/**
	 * This is synchronized so that two callers of one instance never get the same folder. Other
	 * instances and processes are not covered.
	 */
	public synchronized File createNew() {
		Date date = new Date();
		File subFolder = create(date);
		while (subFolder.exists()) {
			date = new Date(date.getTime() + 1L);
			subFolder = create(date);
		}
		subFolder.mkdirs();
		return subFolder;
	}

	private File create(final Date date) {
		final String fullDate = DateFormats.format(date, DateFormats.Format.DATETIMEMS);
		// Characters 0-3 are taken as the year and 4-5 as the month, so DATETIMEMS must start with
		// year then month.
		final String year = fullDate.substring(0, 4);
		final String month = fullDate.substring(4, 6);
		return new File(folder, year + "/" + month + "/" + fullDate.substring(6));
	}
}
