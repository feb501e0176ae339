/*
 * Tests the worker by polling the shared static SoundPlayer.player clip and telling sounds apart
 * by frame length. Each test starts the worker, enqueues indexes and waits up to five seconds per
 * sound, and the @After hook stops the worker.
 */
import static org.junit.Assert.*;
import java.io.*;
import java.util.*;
import javax.sound.sampled.Clip;
import org.junit.*;

public class PendingQueueWorkerTest {
	// Frame lengths of sound0.wav .. sound2.wav
	static final long[] LENGTH = {4000, 2400, 3200};
	PendingQueueWorker worker = new PendingQueueWorker(new SoundPlayer());
	
	@After
	public void stop() {
		worker.stop();
	}
	
	static boolean playing(int sound) {
		Clip p = SoundPlayer.player;
		// Frame length is the only sign of which sound is open, so the LENGTH entries must stay
		// distinct.
		return p != null && p.isOpen() && p.getFrameLength() == LENGTH[sound];
	}
	
	// Waits until the sound plays, enqueueing it again if asked; sound 2 must never play
	void await(int sound, boolean enqueue) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !playing(sound); Thread.sleep(10)) {
			assertTrue(System.currentTimeMillis() < end);
			assertFalse(playing(2));
			if (enqueue)
				worker.enqueue(sound);
		}
	}
	
	@Test
	public void playsOneAtATimeAndDropsRequestsWhileOneIsPending() throws Exception {
		worker.start2();
		worker.enqueue(0);
		await(0, false);
		worker.enqueue(1);
		worker.enqueue(2);
		await(1, false);
		// Sound 2 came while 1 was pending, so it must never play.
		await(0, true);
	}
	
	@Test
	public void dropsAnIndexOutOfRange() throws Exception {
		worker.start2();
		// Index 3 is one past the last sound.
		worker.enqueue(SoundPlayer.soundCount);
		await(0, true);
	}
	
	@Test
	public void stopClosesThePlayerAndEndsTheWorkerQuietly() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		worker.start2();
		Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		// Threads that appeared during start2 are taken as the worker's own.
		started.removeAll(before);
		worker.enqueue(0);
		await(0, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out, stderr = System.err;
		System.setOut(new PrintStream(out));
		// Any stack trace printed by stop lands in out and fails the empty-output check.
		System.setErr(System.out);
		worker.stop();
		for (Thread t : started) {
			t.join(5000);
			assertFalse(t.isAlive());
		}
		System.setOut(stdout);
		System.setErr(stderr);
		assertFalse(SoundPlayer.player.isOpen());
		assertEquals("", out.toString());
	}
}
