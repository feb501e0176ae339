/*
 * Runs a background thread that plays sounds from a one-slot queue of sound indexes through
 * SoundPlayer's static play method. While a request is pending, enqueue drops new ones, and run
 * keeps retrying the pending one every 100 ms until play reports it handled.
 */
import java.util.Vector;

public class PendingQueueWorker implements Runnable {
	private volatile boolean running = false;
	private Vector queue = new Vector(5);
	private SoundPlayer processor;
	/**
	 * Set to the time at which start2 launched the worker thread.
	 */
	public static long startTime = 0;
	
	public PendingQueueWorker(SoundPlayer processor) {
		this.processor = processor;
	}
	
	// Accepts a new operation only while nothing is pending
	public void enqueue (int operationToPerform) {
		synchronized (queue) {
			if(queue.size() == 0)
				queue.addElement(new Integer(operationToPerform));
		}	
	}
	
	public void start2(){
		if (!running) {
			running = true;
			new Thread(this).start();
			startTime = System.currentTimeMillis();
		}
	}
	
	public void stop(){
		SoundPlayer.stopPlayer(SoundPlayer.player);
		running = false;
	}
	
	public void run () {
		while (running) {
			synchronized (queue) {
				if(queue.size() == 0){
					Thread.yield();
				} else {
					try {
						int nextOperation = ((Integer)queue.firstElement()).intValue();
						if(nextOperation >= 0 && nextOperation < SoundPlayer.soundCount)
						{
							// If play throws IllegalStateException, processed stays true, so the
							// request is dropped rather than retried.
							boolean processed = true;
							try {
								processed = SoundPlayer.play(nextOperation);
							} catch (IllegalStateException e) {
							}
							// Keep the operation queued and retry later if it could not be handled
							if (processed) { 
								queue.removeElementAt(0);
							}else {
								try { 
									// The sleep holds the queue lock, so enqueue blocks until it
									// ends.
									Thread.sleep(100); 
								} catch (Exception e) { 
								}
							}
						} else {
							queue.removeElementAt(0);
						}
					} catch (Exception e) {
					}
				}
			}
			Thread.yield();
		}
		try {
			queue.removeAllElements();
		}
		catch(Exception e){
			System.out.println("EXCEPTIE SUNET");
		}
		processor = null;
	}
}
