/*
 * Shows one row per entry of two parallel lists, each row with a title, a line and a checkbox.
 * Each holder inflates the row layout once and looks up its three views once, so binding only sets
 * the two texts and the checked state. Every row's box shows the same stored flag.
 */
package torch.Flash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Adpp extends RecyclerView.Adapter<Adpp.Holder> {
    /**
     * The item count comes from titles, so lines must hold at least as many entries. Both lists
     * must contain Strings, or binding fails with a ClassCastException.
     */
    ArrayList titles;
    ArrayList lines;

    public Adpp(ArrayList titles, ArrayList lines) {
        this.titles = titles;
        this.lines = lines;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpp_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText((String) titles.get(position));
        holder.line.setText((String) lines.get(position));
        // Setting.onDestroy commits the box's state here.
        holder.box.setChecked(holder.itemView.getContext().getSharedPreferences("private preference", Context.MODE_PRIVATE).getBoolean("CheckboxData", false));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView line;
        CheckBox box;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            line = view.findViewById(R.id.line);
            box = view.findViewById(R.id.checkbox_meat);
        }
    }
}
