/*
 * Reads JDBC connection metadata (the connection URL and every table name the driver reports) and
 * rethrows any SQLException as an unchecked BeltanixException.
 */
package com.beltanix.utils.database;

import com.beltanix.exception.BeltanixException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class DatabaseMetadataUtils {

	private DatabaseMetadataUtils() {}

	public static String getConnectionUrl(@Nonnull Connection connection) {
		try {
			return connection.getMetaData().getURL();
		} catch (SQLException e) {
			throw new BeltanixException(e);
		}
	}

	public static List<String> getTableNamesLowercase(@Nonnull Connection connection) {
		List<String> result = new ArrayList<>();

		final ResultSet rs;
		try {
			// Null catalog, schema pattern, name pattern and types apply no filter, so tables from
			// all schemas are listed and the same name can appear more than once.
			rs = connection.getMetaData().getTables(null, null, null, null);
		} catch (SQLException e) {
			throw new BeltanixException(e);
		}

		try {
			while (rs.next()) {
				String tableName = rs.getString("TABLE_NAME");
				// Lowercasing uses the default locale, so "ORDERS" becomes "orders".
				result.add(tableName.toLowerCase());
			}
		} catch (SQLException e) {
			throw new BeltanixException(e);
		} finally {
			// Runs on success and on failure, and any error from closing is ignored.
			DatabaseUtils.closeQuietly(rs);
		}
		return result;
	}
}
