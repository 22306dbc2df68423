/*
 * Carries out one request and response over a new socket on a worker thread. It writes the
 * parameters as a single JSON line, reads a single line back, closes the socket, and passes the
 * tag and the reply text to the handler in a Message Bundle.
 */
package com.syteza.lahm.merchant.keeplive;

import android.os.Bundle;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class TCPClientRunable implements Runnable {
	private TCPClientHandler _handler;
	private String _serverIp;
	private int _port;
	private mMutableDictionary _params;
	private String _tag;
	Socket tcpSocket;
	
	public TCPClientRunable(TCPClientHandler handler, String serverIp, int port, mMutableDictionary params, String tag) {
		_handler = handler;
		_serverIp = serverIp;
		_port = port;
		_params = params;
		_tag = tag;
	}
	
	@Override
	public void run() {
		// Stays empty when connecting or reading fails, so the handler still receives a message,
		// with empty data.
		String result = "";
		try {
			tcpSocket = new Socket(_serverIp, _port);
			// A server that never answers would hold this thread and socket for good, while a poll
			// opens another every 5 seconds; the read gives up after as long.
			tcpSocket.setSoTimeout(5 * 1000);
			result = sendMsg();
			tcpSocket.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bundle b = new Bundle();
		b.putString("tag", _tag);
		b.putString("data", result);
		Message msg = new Message();
		msg.setData(b);
		_handler.sendMessage(msg);
	}
	private String sendMsg(){
		String s = "";
		BufferedReader in;
		PrintWriter out;
		try {
			in = new BufferedReader(new InputStreamReader(tcpSocket.getInputStream()));
			out = new PrintWriter(tcpSocket.getOutputStream());
			out.println(_params.toJSON());
			out.flush();
			// Reads only one line; a read timeout throws an IOException, which is caught here and
			// leaves s empty.
			s = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
}
