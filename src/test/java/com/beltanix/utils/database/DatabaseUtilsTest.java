/*
 * Runs DatabaseUtils and DatabaseMetadataUtils against an in-memory H2 database. The test creates
 * a table, inserts a row and commits with auto-commit off, then queries the row back. It reads
 * table names and the URL, and expects BeltanixException for a statement on a missing table.
 */
package com.beltanix.utils.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.BeltanixException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class DatabaseUtilsTest {

    @Test
    void preparesExecutesCommitsAndQueries() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:beltanix")) {
            // Auto-commit is turned off so the insert is held until the explicit commit.
            assertTrue(DatabaseUtils.setAutoCommit(connection, false));
            DatabaseUtils.executePreparedStatement(connection, "CREATE TABLE Person (id INT, name VARCHAR(20))");
            try (PreparedStatement insert = DatabaseUtils.prepareStatement(connection, "INSERT INTO Person VALUES (?, ?)")) {
                insert.setInt(1, 1);
                insert.setString(2, "Ann");
                insert.execute();
            }
            DatabaseUtils.commit(connection, true);
            // After commit with true, auto-commit is expected to be switched back on.
            assertTrue(DatabaseUtils.getAutoCommit(connection));

            try (PreparedStatement query = DatabaseUtils.prepareStatement(connection, "SELECT name FROM Person WHERE id = ?")) {
                query.setInt(1, 1);
                ResultSet resultSet = DatabaseUtils.executeQuery(query);
                assertTrue(resultSet.next());
                assertEquals("Ann", resultSet.getString(1));
                DatabaseUtils.closeQuietly(resultSet);
            }
            // H2 stores unquoted identifiers in upper case, so the lowercase list holds Person as
            // "person".
            assertTrue(DatabaseMetadataUtils.getTableNamesLowercase(connection).contains("person"));
            assertEquals("jdbc:h2:mem:beltanix", DatabaseMetadataUtils.getConnectionUrl(connection));
            // H2 checks the table while preparing, so the missing table fails inside
            // prepareStatement and surfaces as BeltanixException.
            assertThrows(BeltanixException.class, () -> DatabaseUtils.prepareStatement(connection, "SELECT * FROM Nobody"));
        }
    }
}
