/*
 * Starts the worker and hands it each sound index read from standard input, until the input
 * ends or a word is no number.
 */
import java.util.Scanner;

public class Main {
	public static void main(String[] args) {
		PendingQueueWorker worker = new PendingQueueWorker(new SoundPlayer());
		worker.start2();
		Scanner in = new Scanner(System.in);
		while (in.hasNextInt())
			worker.enqueue(in.nextInt());
		worker.stop();
	}
}
