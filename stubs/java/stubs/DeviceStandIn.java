package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import agu.tools.network.AguBluetooth;

/**
 * Stand-in for the Bluetooth devices (URO-MG PRO stimulator, TEST-ABDO, ABDO-RESPI-MG, balance
 * board). The devices are not rebuilt: once the app's own link (an AguBluetooth thread) has
 * connected its RFCOMM socket, this writes the bytes a device would send into that socket
 * (Robolectric's socket feeder), where the app's BT_* class reads and parses them.
 */
public class DeviceStandIn {
	private final OutputStream feed;

	/** Waits (10 s at most) for the link to connect, then takes its socket's input. */
	public DeviceStandIn(AguBluetooth link) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!link.isConnected() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		if (!link.isConnected())
			throw new IllegalStateException("the app's Bluetooth link did not connect");
		Field socket = AguBluetooth.class.getDeclaredField("bsck");
		socket.setAccessible(true);
		feed = shadowOf((BluetoothSocket) socket.get(link)).getInputStreamFeeder();
	}

	/** Sends raw bytes, as the device does. */
	public void send(int... bytes) throws IOException {
		for (int b : bytes)
			feed.write(b);
		feed.flush();
	}

	/**
	 * URO-MG PRO stimulator: one frame, 0x02, two unused bytes, the intensity (mA) and the frequency
	 * code as ASCII digits ('0' + value), the sample bytes as the device sends them, 0x03.
	 */
	public void sendUroFrame(int intensity, int freqCode, int... samples) throws IOException {
		send(2, '0', '0', '0' + intensity, '0' + freqCode);
		send(samples);
		send(3);
	}

	/**
	 * The device goes off: its last byte (outside any frame) comes from a thread that then ends,
	 * so the link's next read fails, as a Bluetooth read does when the device goes away.
	 */
	public void switchOff() throws InterruptedException {
		Thread last = new Thread(() -> {
			try {
				feed.write(0);
			} catch (IOException e) {
			}
		});
		last.start();
		last.join();
	}

	/** TEST-ABDO: a curve frame (2 4, raw samples, 3); samples must not be 3. */
	public void abdoCurve(int... samples) throws IOException {
		send(2, 4);
		send(samples);
		send(3);
	}

	/** TEST-ABDO: a result block (2 5, code, blur and sharp flag positions, fmin and fmax on two bytes). */
	public void abdoResult(int code, int flou, int net, int fmin, int fmax) throws IOException {
		send(2, 5, code, flou, net, fmin >> 8, fmin & 0xFF, fmax >> 8, fmax & 0xFF);
	}

	/** ABDO-RESPI-MG: 2 6, each value as two 7-bit halves offset by 128, then 3. */
	public void spiroCurve(int... values) throws IOException {
		send(2, 6);
		for (int v : values)
			send(128 + v / 128, 128 + v % 128);
		send(3);
	}

	/** Balance board: identity frame (1, type, version and battery offset by 4, 3). */
	public void balanceIdentity(int version) throws IOException {
		send(1, 1, version + 4, 100 + 4, 3);
	}

	/** Balance board V4 (version 2): a weight frame, three 16-bit loads (bottom left, top, bottom right). */
	public void balanceWeights(int basG, int haut, int basD) throws IOException {
		send(2, basG >> 8, basG & 0xFF, haut >> 8, haut & 0xFF, basD >> 8, basD & 0xFF);
	}
}
