/*
 * Feeds the answers list. The constructor fetches the answered questions for one hunt from the
 * database once, so the rows are a fixed snapshot. getView fills each row with the clue, the text
 * of the chosen option and a right or wrong icon.
 */
package com.zaldatec.globalmovieapps;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Question;

import java.util.ArrayList;

public class MyAnswersAdapter extends BaseAdapter {
	
	Context context;
	DatabaseHandler db;
	ArrayList<Question> questions;
	Typeface normal;
	Typeface bold;
	
	public MyAnswersAdapter(Context context, int huntID){
		this.context = context;
		db = new DatabaseHandler(context);
		questions = db.getAllAnsweredQuestionsForHuntId(huntID);
		
		normal = Typeface.createFromAsset(context.getAssets(), "fonts/Stag-Book.otf");
		bold = Typeface.createFromAsset(context.getAssets(), "fonts/Stag-Medium.otf");
	}
	
	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. Every text, font and icon below is set on each
		// call, so nothing from the row's previous question remains.
		View thisRow = convertView;
		
		if(thisRow == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			thisRow = inflater.inflate(R.layout.my_answers_item, parent, false);
		}
		
		Question q = questions.get(position);
		
		TextView qText = (TextView) thisRow.findViewById(R.id.q_text);
		qText.setTypeface(bold);
		
		TextView question = (TextView) thisRow.findViewById(R.id.question_text);
		question.setTypeface(normal);
		question.setText(q.getClue());
		
		TextView aText = (TextView) thisRow.findViewById(R.id.a_text);
		aText.setTypeface(bold);
		
		TextView answer = (TextView) thisRow.findViewById(R.id.answer_text);
		answer.setTypeface(normal);
		// A chosen answer of 1, 2 or 3 picks option A, B or C. Any other value, such as 0, leaves
		// the answer text empty.
		switch(q.getChosenAnswer()){
			case 1:
				answer.setText(q.getOptionA());
				break;
			case 2:
				answer.setText(q.getOptionB());
				break;
			case 3:
				answer.setText(q.getOptionC());
				break;
			default:
				answer.setText("");
				break;
		}
		
		ImageView icon = (ImageView) thisRow.findViewById(R.id.answer_icon);
		// Compares the chosen and correct numbers directly. For example, chosen 2 with correct 2
		// shows the correct icon beside option B. Chosen 0 shows the wrong icon unless the correct
		// number is also 0.
		if (q.getChosenAnswer() == q.getAnswer()){
			icon.setImageResource(R.drawable.correct_answer_small);
		}else{
			icon.setImageResource(R.drawable.wrong_answer_small);
		}
		
		
		return thisRow;
	}

}
