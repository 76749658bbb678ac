package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;

import com.freemindtronic.EviPro.R;

import java.io.IOException;

/**
 * classe qui s'occupe de jouer un bip.
 */
public final class BeepPlayer {
    public final Context c;
    public boolean enabled;

    /**
     * Constructeur de la classe BeepPlayer.
     */
    public BeepPlayer(Activity activity) {
        // Sound is on by default. playBeepIfEnabled checks this flag before playing.
        this.enabled = true;
        // Les touches de volume de l'activité contrôlent le flux musical.
        activity.setVolumeControlStream(3);
        // Récupération du contexte applicatif.
        this.c = activity.getApplicationContext();
    }

    /**
     * Méthode qui s'occupe de jouer le bip.
     */
    public final void playBeep() {
        // Instanciation du lecteur audio.
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Configuration de l'audio en fonction de la version du device.
        if (Build.VERSION.SDK_INT >= 21) {
            // Content type 2 is CONTENT_TYPE_MUSIC, matching stream 3 (STREAM_MUSIC) used on older
            // versions.
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).build());
        } else {
            mediaPlayer.setAudioStreamType(3);
        }
        // Each call creates a new player, which releases itself once playback ends.
        mediaPlayer.setOnCompletionListener(mediaPlayer1 -> mediaPlayer.release());
        // Returning true marks the error as handled, so the completion listener is not called. The
        // player is released here instead.
        mediaPlayer.setOnErrorListener((mediaPlayer2, i, i2) -> {
            mediaPlayer2.reset();
            mediaPlayer2.release();
            return true;
        });
        try {
            // Récupération du fichier audio.
            AssetFileDescriptor openRawResourceFd = c.getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
            } finally {
                // The descriptor is closed once setDataSource returns; the player no longer needs
                // it open.
                openRawResourceFd.close();
            }
            // Modification du volume de la musique.
            mediaPlayer.setVolume(0.1f, 0.1f);
            // Préparer le lecteur.
            mediaPlayer.prepare();
            // Lancer le lecteur audio.
            mediaPlayer.start();
        } catch (IOException e) {
            // On a read or prepare failure the player is freed, no beep plays and no error reaches
            // the caller.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * Methode qui joue le son s'il n'est pas désactivé.
     */
    public final synchronized void playBeepIfEnabled() {
        // The flag is read under the same lock that guards this method, and playback starts inside
        // it.
        if (this.enabled) {
            playBeep();
        }
    }
}
