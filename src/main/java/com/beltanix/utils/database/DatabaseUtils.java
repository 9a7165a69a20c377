/*
 * Thin JDBC helpers that rethrow checked SQLException as unchecked BeltanixException, log SQL text
 * before preparing it, and close statements and result sets without throwing.
 * executePreparedStatement is built from prepareStatement and closeQuietly. setAutoCommit returns
 * the previous mode, which commit can later restore.
 */
package com.beltanix.utils.database;

import com.beltanix.exception.BeltanixException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseUtils {

	private static final Logger log = LoggerFactory
			.getLogger(DatabaseUtils.class);

	private DatabaseUtils() {}

	/**
	 * The caller owns the returned ResultSet and must close it, for example with closeQuietly.
	 */
	public static ResultSet executeQuery(
			@Nonnull PreparedStatement preparedStatement){

		try {
			return preparedStatement.executeQuery();
		} catch (SQLException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * Commits after executing, so the connection must not be in auto-commit mode, since JDBC
	 * rejects commit there and the error surfaces as BeltanixException. The statement is closed
	 * either way.
	 */
	public static void executePreparedStatement(@Nonnull Connection connection,
			@Nonnull String sqlQuery) {
		PreparedStatement stmt = prepareStatement(connection, sqlQuery);

		try {
			stmt.execute();
			log.info("committing");
			connection.commit();
		} catch (SQLException e) {
			throw new BeltanixException(e);
		} finally {
			closeQuietly(stmt);
		}
	}

	@Nonnull
	public static PreparedStatement prepareStatement(
			@Nonnull Connection connection, @Nonnull String sqlQuery) {

		// Logs the full SQL text at info level before the statement is prepared.
		log.info(sqlQuery);

		try {
			return connection.prepareStatement(sqlQuery);
		} catch (SQLException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * Commits first and only then sets the mode, so if the commit fails the auto-commit mode is
	 * left as it was.
	 */
	public static void commit(@Nonnull Connection connection, boolean autoCommit) {
		try {
			connection.commit();
			setAutoCommit(connection, autoCommit);
		} catch (SQLException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * Returns the mode in force before the change, so callers can restore it: old =
	 * setAutoCommit(c, false), do the work, then commit(c, old).
	 */
	public static boolean setAutoCommit(@Nonnull final Connection connection, final boolean autoCommit) {
		final boolean oldAutoCommit = getAutoCommit(connection);

		try {
			connection.setAutoCommit(autoCommit);
		} catch (SQLException e) {
			throw new BeltanixException(e);
		}

		return oldAutoCommit;
	}

	public static boolean getAutoCommit(@Nonnull Connection connection) {
		try {
			return connection.getAutoCommit();
		} catch (SQLException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * A null argument does nothing and errors from closing are swallowed, so calls in finally
	 * blocks never hide the exception that is already in flight.
	 */
	public static void closeQuietly(@Nullable Statement statement) {
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException ignore) {
		}
	}

	public static void closeQuietly(@Nullable ResultSet resultSet) {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (SQLException ignore) {
		}
	}
}
