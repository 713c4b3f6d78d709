/*
 * Lets the user pick which server the app talks to and stores the choice in the local
 * localsettings table. onCreate reads the stored servername and moves the spinner to match.
 * SaveRecords writes the spinner's current text back and sets LoginActivity.ServerAddress from it.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ChangeServer extends AppCompatActivity {

    private com.pos.compuclick.pdaflex.DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_server);

        db = new com.pos.compuclick.pdaflex.DatabaseHandler(this);
        try
        {
            Spinner v=(Spinner)findViewById(R.id.spServer);
            Cursor sy = db.GetRecords("select servername from localsettings");

            // Every row is visited, so with several rows the last one decides. Null or SERVER 1
            // selects position 0, SERVER 2 selects position 1, and any other text leaves the
            // spinner where it was.
            if (sy.moveToFirst())
            {
                do
                {
                    if(sy.getString(0)==null)
                    {
                        v.setSelection(0);
                    }
                    else
                    {
                        if(sy.getString(0).equals("SERVER 1"))
                        {
                            v.setSelection(0);
                        }
                        if(sy.getString(0).equals("SERVER 2"))
                        {
                            v.setSelection(1);
                        }


                    }
                }while(sy.moveToNext());
            }
            sy.close();
        }
        catch (Exception e) {
            // Any error while reading shows as a long toast, and the spinner keeps its initial
            // selection.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void SaveRecords(View view) {
        try
        {
            Spinner sp=(Spinner)findViewById(R.id.spServer);
            // The update has no where clause, so every localsettings row receives the selected
            // text.
            String sql= "update localsettings set servername='"+ sp.getSelectedItem().toString() +"'";
            db.UpdateRecords(sql);
            // The address is derived from the same spinner text by
            // FlexUtilities.ExtractRemoteAddress and stored in a static field.
            LoginActivity.ServerAddress=FlexUtilities.ExtractRemoteAddress(sp.getSelectedItem().toString());

            AlertDialog.Builder al=new AlertDialog.Builder(this);
            al.setMessage("Record Saved Successfully");
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
        catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    public void CloseActivity(View view) {
        finish();
    }
}
