/*
 * Settings screen for a torch app, holding an "Auto on" option and a "Shake to Move" option, plus
 * store and contact links. Checkbox clicks reach onCheckboxClicked, which reads both boxes, writes
 * int flags (12 for on, 0 for off) to two preference files and, for the shake box, starts or stops
 * MyService after a camera probe by checkForCamera. onDestroy then saves both states again, as
 * booleans and as int flags, if any box was clicked. onStart restores only the shake box from the
 * boolean flag.
 */
package torch.Flash;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Setting extends AppCompatActivity{
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    public static final String MY_PREFS_NAME1 = "MyPrefsFile1";
    /**
     * Stays 0 until a checkbox click sets it to 1, and onDestroy writes preferences only when it
     * is 1.
     */
    int settingsChanged = 0;
    TextView tx;
    TextView tx1;
    TextView tx2;
    TextView tx5;
    View view;
    /**
     * Holds the state of both boxes as read at the last click, and onDestroy uses it.
     */
    boolean checked;
    boolean shakeChecked;
    /**
     * Parallel lists: entry i of titles pairs with entry i of lines, and both go to Adpp on the
     * recycler view.
     */
    ArrayList titles = new ArrayList();
    ArrayList lines = new ArrayList();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.recyclerView = findViewById(R.id.recycler_view);
        titles.add("Auto on");
        lines.add("Turn on Torch when app start");
        tx1 = findViewById(R.id.tx1);
        tx2 = findViewById(R.id.tx2);
        tx= findViewById(R.id.tx4);
        tx5= findViewById(R.id.tx5);
        tx1.setText("Shake to Move");
        tx2.setText("Shake your phone to turn on/off torch");
        tx5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's own scheme first. If no app can handle it, the catch opens
                // the web store page instead.
                Uri uri = Uri.parse("market://details?id=torch.Flash");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=torch.Flash")));
                }
            }
        });
        tx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
                // The dialog can be dismissed by tapping outside it, and the OK button simply
                // cancels it.
                builder.setMessage("Developer Name : Jane Doe " + "\n" + "Email : jane.doe@example.com"+ " \n" + "Phone no.: +15550100000").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int m) {
                        dialog.cancel();
                    }
                });


                AlertDialog alert11 = builder.create();
                alert11.show();            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Adpp(titles, lines));
    }
    public void onDestroy(){
        // Saves both boxes, not only the clicked one, because onCheckboxClicked records both at
        // every click.
        if(settingsChanged == 1)
        {
            if(checked)
            {
                // Each state goes to two stores. There is a boolean in a "private preference"
                // file, saved at once with commit, and the int flag 12/0 in MY_PREFS_NAME, saved
                // in the background with apply.
                SharedPreferences sharedPreferences = getSharedPreferences("private preference", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("CheckboxData", true).commit();
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putInt("idName", 12);
                editor.apply();
            }
            else
            {
                SharedPreferences sharedPreferences = getSharedPreferences("private preference", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("CheckboxData", false).commit();
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putInt("idName", 0);
                editor.apply();
            }
            // The shake state is saved here even when the camera probe blocked the live change
            // during the click.
            if (shakeChecked)
            {
                SharedPreferences sharedPreferences = getSharedPreferences("private preference1", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("CheckboxData1", true).commit();
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME1, MODE_PRIVATE).edit();
                editor.putInt("idName1", 12);
                editor.apply();
            } else
            {
                SharedPreferences sharedPreferences = getSharedPreferences("private preference1", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("CheckboxData1", false).commit();
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME1, MODE_PRIVATE).edit();
                editor.putInt("idName1", 0);
                editor.apply();
            }
        }
        super.onDestroy();
    }
    public void onCheckboxClicked(View view)
    {
        this.view = view;
        settingsChanged = 1;
        // Both boxes are read whatever was clicked, so onDestroy always has a current pair.
        checked = ((CheckBox) findViewById(R.id.checkbox_meat)).isChecked();
        shakeChecked = ((CheckBox) findViewById(R.id.shakebox)).isChecked();
        switch (view.getId())
        {
            case R.id.checkbox_meat:
                if (checked)
                {
                    SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putInt("idName", 12);
                    editor.apply();
                }else {
                    SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putInt("idName", 0);
                    editor.apply();
                }
                break;
            case R.id.shakebox:
                if (shakeChecked)
                {
                    // The shake change is applied only when the probe opened the camera. If it
                    // fails, checkForCamera shows the error and no flag or service change happens
                    // here.
                    if (!checkForCamera())
                    {
                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME1, MODE_PRIVATE).edit();
                        editor.putInt("idName1", 12);
                        editor.apply();
                        // For example, ticking the shake box with a free camera stores idName1=12,
                        // starts MyService and shows "Yes". Unticking stores 0, stops the service
                        // and shows "No".
                        startService(new Intent(getBaseContext(), MyService.class));
                        Toast.makeText(getApplicationContext(), "Yes",Toast.LENGTH_LONG).show();
                    }
                }else
                {
                    if (!checkForCamera())
                    {
                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME1, MODE_PRIVATE).edit();
                        editor.putInt("idName1", 0);
                        editor.apply();
                        stopService(new Intent(getBaseContext(), MyService.class));
                        Toast.makeText(getApplicationContext(), "No", Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }
    // Returns true when the camera could not be opened.
    public boolean checkForCamera()
    {
        Camera camera;
        try {
            // Camera.open() opens the first back-facing camera. It returns null when there is none
            // and throws when the camera is busy or access is denied.
            camera = Camera.open();
            if (camera == null)
                return false;
        }
        catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return true;
        }
        // Releases the probe's camera so it is not left held after the check.
        camera.release();
        return false;
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        SharedPreferences mSharedPreferences = getSharedPreferences("private preference1", MODE_PRIVATE);
        // Falls back to false when the flag was never saved.
        boolean isCheckBoxChecked = mSharedPreferences.getBoolean("CheckboxData1", false);
        CheckBox mCheckBox = findViewById(R.id.shakebox);
        // The box is only ticked here, never unticked, so an absent or false flag leaves the state
        // from the layout.
        if (isCheckBoxChecked)
            mCheckBox.setChecked(isCheckBoxChecked);
    }
}
