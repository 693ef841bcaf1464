/*
 * Backs a RecyclerView of strings in which at most one row shows a checked radio button. The
 * adapter keeps the array and the selected index. Each view holder's click handler writes that
 * index and rebinds every row, so onBindViewHolder checks only the matching row.
 */
package net.cymero.wordcow.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.cymero.wordcow.R;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder>{

    public final String[] items;

    /**
     * -1 matches no position, so no row starts checked; it is public, so other code can read or
     * preset it.
     */
    public int selectedPosition = -1;



    public ChoiceAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.single_choice_item, parent,false);

        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {

        holder.choiceText.setText(items[position]);
        // Rows are recycled, so every bind must set the checked state both ways, not only to true.
        holder.radioButton.setChecked(position == selectedPosition);

    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Non-static so its click handler can write selectedPosition and call notifyItemRangeChanged
     * on the enclosing adapter.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {

        TextView choiceText;
        RadioButton radioButton;

        public ChoiceViewHolder(View itemView) {
            super(itemView);

            choiceText = itemView.findViewById(R.id.choice);
            radioButton = itemView.findViewById(R.id.radio_button);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    radioButton.setChecked(true);
                    // Rebinding all rows unchecks the row picked before, because only the new
                    // selectedPosition matches in onBindViewHolder.
                    notifyItemRangeChanged(0, items.length);
                }
            };

            itemView.setOnClickListener(clickListener);
            radioButton.setOnClickListener(clickListener);

        }
    }
}
