/*
 * Plays the sounds shipped as resources sound0.wav .. sound2.wav, one at a time.
 */
import javax.sound.sampled.*;

public class SoundPlayer {
	public static int soundCount = 3;
	public static Clip player = null;
	
	// Returns false while the last sound still plays: its clip stays open until it stops
	public static boolean play(int sound) throws Exception {
		if (player != null && player.isOpen())
			return false;
		final Clip clip = AudioSystem.getClip();
		clip.addLineListener(new LineListener() {
			public void update(LineEvent event) {
				if (event.getType() == LineEvent.Type.STOP)
					clip.close();
			}
		});
		clip.open(AudioSystem.getAudioInputStream(SoundPlayer.class.getResource("sound" + sound + ".wav")));
		player = clip;
		clip.start();
		return true;
	}
	
	public static void stopPlayer(Clip p) {
		if (p != null)
			p.close();
	}
}
