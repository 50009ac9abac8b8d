package reseau;

import android.os.Handler;
import android.os.Looper;

import fenvoTec.BusForThread;
import fenvoTec.MatchReceivedToDisplay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

/**
 * Receives on the device the matches that the scoring table at ip pushes for an inter-club
 * meeting. A background thread listens on port; the table connects and sends one JSON match per
 * line (the socket match format), and each match is posted on the bus, on the main thread, as a
 * MatchReceivedToDisplay. Connections from another address are closed.
 */
public class Server {
    private ServerSocket serverSocket;
    private Socket client;
    /**
     * ip is volatile because setIp can change it from another thread while the listener thread
     * compares each new connection's address against it.
     */
    private volatile String ip;
    private boolean closed;

    public Server(final int port, String ip) {
        this.ip = ip;
        new Thread(new Runnable() {
            @Override
            public void run() {
                listen(port);
            }
        }).start();
    }

    private void listen(int port) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            // Checked under the same lock deconectSocket takes. If deconectSocket ran before this
            // thread started, no server socket is opened and nothing is left listening.
            synchronized (this) {
                if (closed) return;
                serverSocket = new ServerSocket(port);
            }
            while (true) {
                // Blocks until a connection arrives. When deconectSocket closes serverSocket, this
                // throws IOException, which ends the loop through the outer catch.
                Socket socket = serverSocket.accept();
                synchronized (this) {
                    // Kept under the lock so deconectSocket can close the connection being read,
                    // which ends the blocked readLine.
                    client = socket;
                }
                try {
                    // Only the table's address is read. A connection from any other address skips
                    // to the close below without reading a line.
                    if (socket.getInetAddress().getHostAddress().equals(ip)) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                        String line;
                        while ((line = in.readLine()) != null) {
                            try {
                                // One match per line. A line that fails to parse is logged and
                                // skipped, and the next line is still read.
                                MatchBadminton match = new JsonFactory().matchFromSocket(new JSONObject(line), true, false);
                                final MatchReceivedToDisplay event = new MatchReceivedToDisplay(match, true, false);
                                // Handed to the main looper so bus subscribers receive the event
                                // on the UI thread.
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BusForThread.INSTANCE.getBus().post(event);
                                    }
                                });
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs after the stream ends or a read fails. An IOException from this close also
                // reaches the outer catch and ends the listener.
                socket.close();
            }
        } catch (IOException e) {
            // deconectSocket closed the listener
        }
    }

    public synchronized void deconectSocket() {
        closed = true;
        try {
            if (serverSocket != null) serverSocket.close();
            if (client != null) client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
