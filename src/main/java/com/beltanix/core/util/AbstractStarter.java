/*
 * Runs a process controlled by start, stop and status commands, which share a lock file and a port
 * file in the temp directory. start takes an exclusive lock on the lock file, opens a server
 * socket on a free port, records the port, runs doStart, then starts a daemon thread that accepts
 * connections. Each connection is read for the stop byte sequence; a match closes the server
 * socket, which ends the accept loop, runs doStop, releases the lock and exits. stop and status
 * decide whether a process runs by whether the lock can be taken, and stop sends the stop bytes to
 * the recorded port.
 */
package com.beltanix.core.util;

import com.beltanix.helper.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public abstract class AbstractStarter {

    private final byte[] stopBytes;
    private final File   lockFile;
    private final File   portFile;

    protected AbstractStarter(String aStopString, String aName) {
        // Compared byte for byte with what a client sends; both sides use the platform default
        // charset.
        stopBytes = aStopString.getBytes();
        lockFile = new File(FileUtils.getTempDirectory(), aName + ".lock");
        portFile = new File(FileUtils.getTempDirectory(), aName + ".port");
    }

    protected abstract void doStart();

    protected abstract void doStop();

    public void bootMe(String[] aArgs) {
        // No argument, or any first argument besides the three names, exits with code 99 before
        // any file is touched.
        if (aArgs.length == 0 || !StringHelper.equalsToAny(aArgs[0], "start", "stop", "status")) {
            System.err.println("First argument needs to be one of start, stop or status.");
            System.exit(99);
        }

        try {
            if (aArgs[0].equals("start")) {
                start();
            } else if (aArgs[0].equals("stop")) {
                stop();
            } else {
                status();
            }
        } catch (IOException ex) {
            System.err.println("Failed to run bootMe: " + ex.getMessage());
            System.exit(99);
        }
    }

    /**
     * Returns null when another process already holds the lock; opening in "rw" mode creates the
     * file if it does not exist.
     */
    private FileLock tryLock() throws IOException {
        final RandomAccessFile lockFileStream = new RandomAccessFile(lockFile, "rw");
        final FileChannel lockFileChannel = lockFileStream.getChannel();
        return lockFileChannel.tryLock();
    }

    private void start() throws IOException {
        final FileLock lock = tryLock();
        if (null == lock) {
            System.err.println("Process seems to run already...");
            System.exit(99);
        }

        // Port 0 lets the system pick a free port, which is written to the port file so stop and
        // status can find it.
        final ServerSocket serverSocket = new ServerSocket(0);
        FileUtils.write(portFile, String.valueOf(serverSocket.getLocalPort()));

        doStart();

        new CheckStopThread(lock, serverSocket).start();
    }

    private class CheckStopThread extends Thread {

        private final FileLock fileLock;
        private final ServerSocket serverSocket;

        private CheckStopThread(FileLock aFileLock, ServerSocket aServerSocket) {
            fileLock = aFileLock;
            serverSocket = aServerSocket;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                // Each pass blocks inside the HandleSocketThread constructor on accept, so the
                // loop ends only when accept throws, as it does after the server socket is closed.
                while (true) {
                    new HandleSocketThread(serverSocket).start();
                }
            } catch (IOException ignore) {}

            // Runs on this thread after the accept loop ends, then releases the lock so a later
            // start or status sees the process as stopped.
            doStop();
            try {
                fileLock.release();
            } catch (IOException ignore) {}

            System.exit(0);
        }
    }

    private class HandleSocketThread extends Thread {

        private final ServerSocket serverSocket;
        private final Socket socket;

        private HandleSocketThread(ServerSocket aServerSocket) throws IOException {
            serverSocket = aServerSocket;
            socket = aServerSocket.accept();
            setDaemon(true);
        }

        @Override
        public void run() {
            // The watchdog closes the socket after one second, so a client that sends too few
            // bytes makes readFully fail instead of blocking; the failure is ignored.
            new SocketWatchdogThread(socket).start();

            try {
                // Reads exactly as many bytes as the stop sequence. A shorter stream throws and
                // the connection is dropped without stopping anything.
                final byte[] stopCheckBytes = new byte[stopBytes.length];
                IOUtils.readFully(socket.getInputStream(), stopCheckBytes);

                socket.close();

                if (Arrays.equals(stopCheckBytes, stopBytes)) {
                    // Closing the server socket makes accept() fail, which ends the CheckStopThread loop.
                    serverSocket.close();
                }
            } catch (IOException ignore) {}
        }
    }

    private class SocketWatchdogThread extends Thread {

        private final Socket socket;

        private SocketWatchdogThread(Socket aSocket) {
            socket = aSocket;
            setDaemon(true);
        }

        @Override
        public void run() {
            ThreadHelper.sleep(1000L);
            IOUtils.closeQuietly(socket);
        }
    }

    private void stop() throws IOException {
        final FileLock lock = tryLock();
        // Getting the lock means no running process holds it, so it is released at once and
        // nothing is sent.
        if (null != lock) {
            System.err.println("Process seems not running...");
            lock.release();
            return;
        }
        // The port comes from the file that start wrote; the stop bytes are then sent to the local
        // host on that port.
        final int port = Integer.valueOf(FileUtils.readFileToString(portFile));
        final Socket socket = new Socket(InetAddress.getLocalHost(), port);
        final OutputStream stream = socket.getOutputStream();
        stream.write(stopBytes);
        stream.flush();
        socket.close();
        System.exit(0);
    }

    private void status() throws IOException {
        final FileLock lock = tryLock();
        // Same lock test as stop: a lock that can be taken means no process is running.
        if (null != lock) {
            lock.release();
            System.out.println("Stopped...");
        } else {
            System.out.println("Running on port " + FileUtils.readFileToString(portFile) + "...");
        }
        System.exit(0);
    }
}
