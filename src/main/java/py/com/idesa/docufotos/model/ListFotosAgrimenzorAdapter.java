/*
 * Shows a list of ListFotoAgrimenzor entries, each row with an image, a name and a delete button.
 * getView inflates a new row for each position and wires its button to removeFoto. removeFoto asks
 * for confirmation in an AlertDialog and, on yes, removes the entry from the list and refreshes
 * the adapter.
 */
package py.com.idesa.docufotos.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import py.com.idesa.docufotos.R;

public class ListFotosAgrimenzorAdapter extends ArrayAdapter<ListFotoAgrimenzor> {
    Context context;
    int resource;
    /**
     * The same list that was handed to the superclass; removeFoto edits it directly, so the rows
     * the adapter shows change with it.
     */
    List<ListFotoAgrimenzor> listFotoAgrimenzorList;

    public ListFotosAgrimenzorAdapter(Context context, int resource, List<ListFotoAgrimenzor> listFotoAgrimenzorList) {
        super(context, resource, listFotoAgrimenzorList);
        this.context = context;
        this.resource = resource;
        this.listFotoAgrimenzorList = listFotoAgrimenzorList;
    }


    @NonNull
    @Override
    public View getView(final int position,@Nullable View convertView, @NonNull ViewGroup parent) {

        // convertView is ignored, so every call inflates a fresh row. With a null parent, the row
        // root's layout params are not applied.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(resource, null,false);

        // The resource layout must contain these three IDs; otherwise findViewById returns null
        // and the calls below throw NullPointerException.
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textViewName = view.findViewById(R.id.textViewName);
        Button buttonDelete = view.findViewById(R.id.buttonDelete);

        ListFotoAgrimenzor listFotoAgrimenzor = listFotoAgrimenzorList.get(position);

        imageView.setImageDrawable(listFotoAgrimenzor.getImage());
        textViewName.setText(listFotoAgrimenzor.getName());

        // The listener captures position as it was when this row was built.
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFoto(position);
            }
        });

        return view;
    }

    private void removeFoto(final int position){
        //Creating a alert dialog to confirm the deletion
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("¿Estás seguro de eliminar?");
        // Removal happens only on this confirming button.
        builder.setPositiveButton("Si, Seguro", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("removerlugar:",String.valueOf(position));
                // remove(int) shifts later entries down; for example, deleting index 1 of three
                // moves the old index 2 to index 1. notifyDataSetChanged then rebuilds the rows so
                // each button's captured position matches its entry again.
                listFotoAgrimenzorList.remove(position);
                notifyDataSetChanged();
            }
        });

        // The negative button has an empty handler; the dialog simply closes and the list is left
        // unchanged.
        builder.setNegativeButton("No, Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //if the user selects cancel, just dismiss the dialog
            }
        });
        //Displaying the alert dialog
        builder.create().show();
    }
}
