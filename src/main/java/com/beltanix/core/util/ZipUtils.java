package com.beltanix.core.util;

import com.beltanix.core.io.FileHelper;
import com.beltanix.exception.BeltanixException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CloseShieldInputStream;
import org.apache.commons.lang3.StringUtils;

public abstract class ZipUtils
{
	/**
	 * Extracts only file entries. Folders come from each file's parent path, so empty folders are
	 * not created. Returns false when the archive holds no files.
	 */
	public static boolean unzip( File zipFile, File destinationFolder)
	{
		try
		{
			try (InputStream inputStream = FileHelper.openInputStream( zipFile))
			{
				try (ZipInputStream zipInputStream = new ZipInputStream( inputStream))
				{

					boolean didSomething = false;
					for (ZipEntry entry; (entry = zipInputStream.getNextEntry()) != null;)
					{
						if (entry.isDirectory())
							continue;
						File newFile = new File( destinationFolder, entry.getName());
						// Rejects entries that resolve outside the destination, such as "../x".
						BeltanixException.when( !isInside( destinationFolder, newFile), "Zip entry is outside of the destination folder: '{}'", entry.getName());
						newFile.getParentFile().mkdirs();
						// the shield keeps the zip stream open for the next entry
						FileHelper.copyInputStreamToFile( new CloseShieldInputStream( zipInputStream), newFile);
						didSomething = true;
					}
					
					return didSomething;
				}
			}
		}
		catch (Exception exception)
		{
			// Any I/O or check failure surfaces as BeltanixException.
			throw new BeltanixException( exception);
		}
	}

	private static boolean isInside( File folder, File file) throws IOException
	{
		// Both paths are made canonical before comparing. Path.startsWith compares whole name
		// elements, so "/dest2/x" is not inside "/dest".
		File base = new File( folder, "").getCanonicalFile();
		return file.getCanonicalFile().toPath().startsWith( base.toPath());
	}

	/**
	 * Does NOT preserve the path of the zipOutputFile
	 * 
	 * @param directory The directory to be zipped.
	 * @param zipOutputFile The File to save the zipped directory to.
	 */
	public static void zipDirectoryContent( File directory, File zipOutputFile)
	{
		// Entry names are relative to the directory, so the directory itself is not in the
		// archive.
		BeltanixException.when( !directory.isDirectory(), "Specified directory argument is not an existing directory: '{}'", directory.getAbsolutePath());
		ZipOutputStream zipOutputStream = null;
		try
		{
			zipOutputStream = new ZipOutputStream( FileUtils.openOutputStream( zipOutputFile));
			writeDirectoryContentToZipStream( directory, zipOutputStream);
			// Closing writes the central directory, so a failure here must not be swallowed.
			zipOutputStream.close();
		}
		catch (IOException e)
		{
			BeltanixException.rethrow( e);
		}
		finally
		{
			IOUtils.closeQuietly( zipOutputStream);
		}

	}
	/**
	 * Writes the content of the directory to the zip stream, with entry paths relative to the directory.
	 * 
	 * @param directory The directory to be zipped.
	 * @param zipOutputStream The stream to write the zipped directory content to.
	 */
	public static void writeDirectoryContentToZipStream( File directory, ZipOutputStream zipOutputStream)
	{
		BeltanixException.when( !directory.isDirectory(), "Specified directory argument is not an existing directory: '{}'", directory.getAbsolutePath());
		String[] entries = directory.list();
		// An empty top directory writes no entries at all, while empty subfolders get their own
		// entry.
		if (entries.length==0)
		{
			return;
		}
		// Entry names are built by cutting the directory's path off each file path.
		writeToZipStream( directory, zipOutputStream, directory.getPath());
	}


	private static void writeToZipStream( File directory, ZipOutputStream zipOutputStream, String baseName)
	{
		final int BUFFER = 4096;
		try
		{
			String[] entries = directory.list();
			if (entries.length==0)
			{
				// For example, "base/a/empty" becomes "a/empty".
				String path = StringUtils.stripStart( StringUtils.substringAfter( directory.getPath(), baseName), "/\\");
				// The trailing "/" marks a directory entry in the zip format.
				zipOutputStream.putNextEntry( new ZipEntry( path + "/"));
				return;
			}
			// One buffer is reused for every file at this level.
			byte[] data = new byte[ BUFFER];
			for( String entry : entries)
			{
				File subFile = new File( directory, entry);
				if (subFile.isDirectory())
				{
					writeToZipStream( subFile, zipOutputStream, baseName);
					continue;
				}
				// For example, "base/a/b.txt" becomes "a/b.txt", with leading separators removed.
				String path = StringUtils.stripStart( StringUtils.substringAfter( subFile.getPath(), baseName), "/\\");
				zipOutputStream.putNextEntry( new ZipEntry( path));
				InputStream inputStream = null;
				try
				{
					inputStream = new BufferedInputStream( new FileInputStream( subFile), BUFFER);
					int bytesRead;
					while ((bytesRead = inputStream.read( data)) != -1)
					{
						zipOutputStream.write( data, 0, bytesRead);
					}
				}
				finally
				{
					IOUtils.closeQuietly( inputStream);
				}
			}
		}
		catch (IOException e)
		{
			BeltanixException.rethrow( e);
		}
	}

}
