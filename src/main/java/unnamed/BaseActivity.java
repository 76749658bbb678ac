package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens. Holds the activity itself as the context that its dialogs,
 * toasts and tasks are given.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The activity as a Context; set when the activity is created.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.context = this;
        super.onCreate(savedInstanceState);
    }
}
