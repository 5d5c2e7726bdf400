/*
 * Shows one row per MCQ chapter exam in a RecyclerView, with its subject, title, date range and
 * name, plus a colour-coded percentage bar for submitted exams. The list is held by reference and
 * swapped through setData, which redraws every row. A click on a row hands its MCQChapterModel to
 * the EClassroomExamClickListener given at construction, so the owning screen decides what opening
 * an exam does.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.noble.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.mcq.EClassroomExamClickListener;
import com.alridex.veda.model.MCQChapterModel;

import java.util.List;

public class MCQChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and read by getItemCount and every bind. It must be non-null,
     * and changes the caller makes to it show only after a notify call such as setData.
     */
    private List<MCQChapterModel> chapterList;
    private Context context;
    EClassroomExamClickListener listener;

    public MCQChapterListAdapter(Context context, List<MCQChapterModel> chapterList, EClassroomExamClickListener
	    listener){
        this.context=context;
        this.chapterList=chapterList;
        this.listener=listener;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds all rows rather
     * than animating item changes.
     */
    public void setData(List<MCQChapterModel> chapterList){
        this.chapterList=chapterList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), so the row gets layout params from
        // the RecyclerView while leaving the attaching to it.
        View v = LayoutInflater.from(context).inflate(R.layout.mcq_chapterlist_rv, parent, false);
        return new ChapterListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ChapterListHolder) {

            ChapterListHolder chapterListHolder = (ChapterListHolder) holder;
            chapterListHolder.subject.setText(chapterList.get(position).getSubject_name());

            // An empty title shows "-" instead. The check calls equalsIgnoreCase on the getter's
            // result, so the model is expected to give a non-null title.
            if (!chapterList.get(position).getExam_detail_title().equalsIgnoreCase("")) {
                chapterListHolder.chapterName.setText(chapterList.get(position).getExam_detail_title());
            } else {
                chapterListHolder.chapterName.setText("-");
            }
            // Both dates go through Utilities.formatToClientDateDayAndMonth and are joined with "
            // - " into a single "from - to" label.
            String from = Utilities.formatToClientDateDayAndMonth(chapterList.get(position).getStart_date());
            String to = Utilities.formatToClientDateDayAndMonth(chapterList.get(position).getEnd_date());

            chapterListHolder.date.setText(from + " - " + to);

            // Same rule as the title: an empty name shows "-", so the field never keeps text from
            // a recycled row.
            if (!chapterList.get(position).getName().equalsIgnoreCase("")) {
                chapterListHolder.chapterNumber.setText(chapterList.get(position).getName());
            } else {
                chapterListHolder.chapterNumber.setText("-");
            }

            // Any parse failure (an empty or non-numeric percent) skips the percentage logic and
            // hides the score, so a recycled holder does not keep the previous row's score.
            try {

                float percentage = Float.parseFloat(chapterList.get(position).getPercent_obtained());
                // Rounded to the nearest whole number for both the bar and the label. For example,
                // "39.5" gives 40 and a green tint, while "39.4" gives 39 and a red one.
                int progress = Math.round(percentage);

                //not filled = not submitted
                if (chapterList.get(position).getIs_submitted().equalsIgnoreCase("false")) {
                    // An is_submitted value of "false" (any case) hides the score. Any other value
                    // goes on to the review check.
                    chapterListHolder.percentageFL.setVisibility(View.GONE);
                }

                //is submitted is checked by the student
                else {

                    // For a submitted exam, only a can_review value of "2" hides the score. Any
                    // other value shows the bar and the percentage text.
                    if (chapterList.get(position).getCan_review().equalsIgnoreCase("2")) {
                        chapterListHolder.percentageFL.setVisibility(View.GONE);
                    } else {
                        chapterListHolder.percentageFL.setVisibility(View.VISIBLE);
                        chapterListHolder.progressBar.setProgress(progress);
                        chapterListHolder.progressPercentage.setText(progress + "%");

                        // Scores below 40 tint the bar red, and 40 or more tint it green. The tint
                        // is set on every visible bind, so a recycled bar never keeps the previous
                        // row's colour.
                        if (progress < 40) {
                            chapterListHolder.progressBar.setProgressTintList(ColorStateList.valueOf
                                    (context.getResources().getColor(R.color.mcq_red)));
                        } else {
                            chapterListHolder.progressBar.setProgressTintList(ColorStateList.valueOf
                                    (context.getResources().getColor(R.color.mcq_green)));
                        }
                    }
                }
            } catch (Exception e) {
                chapterListHolder.percentageFL.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // The listener is replaced on each bind and passes the model at the bound position to
            // the listener.
            chapterListHolder.parentLayoutLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onExamClickListener(chapterList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list, so a null list from setData would fail here.
        return chapterList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and never
     * searches the view tree.
     */
    public class ChapterListHolder extends RecyclerView.ViewHolder{

        TextView subject,chapterName,date, chapterNumber, progressPercentage;
        ProgressBar progressBar;
        LinearLayout parentLayoutLL;
        FrameLayout percentageFL;

        public ChapterListHolder(@NonNull View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.subject);
            chapterName = itemView.findViewById(R.id.chapterName);
            date = itemView.findViewById(R.id.date);
            chapterNumber = itemView.findViewById(R.id.chapterNumber);
            progressPercentage = itemView.findViewById(R.id.progressPercentage);
            progressBar = itemView.findViewById(R.id.progressBar);
            parentLayoutLL = itemView.findViewById(R.id.parentLayoutLL);
            percentageFL = itemView.findViewById(R.id.percentageFL);
        }
    }
}
