package ke.revision.kcpe.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.BaseActivity;
import ke.revision.kcpe.base.catalog.ExamRecord;
import ke.revision.kcpe.base.catalog.ScoreStore;
import ke.revision.kcpe.base.catalog.SubjectRegistry;

/**
 * Show the scores
 *
 */
public class ScoresActivity extends BaseActivity {
	private ScoreStore scoreStore;
	private SubjectRegistry subjectRegistry;
    private FrameLayout adContainer;
    private AdView adView;

    /**
	 * Add a text view to the grid
	 * 
	 * @param mainGrid grid to which to add
	 * @param text the string to add
	 */
	private void addLabel(GridLayout mainGrid, String text) {
		addTextView(mainGrid, text, 14, 0);
	}

	/**
	 * Add a textview to the grid with various styles
	 * 
	 * @param mainGrid grid in which to add
	 * @param s string to add
	 * @param textSize size of text
	 * @param padding additional padding
	 */
	private void addTextView(GridLayout mainGrid, String s, float textSize, int padding) {
		TextView textView = new TextView(this);
		textView.setTextSize(textSize);  
		// The 16 is a base left inset that every cell gets, so a padding of 32 indents a level row
		// 48 pixels in total.
		textView.setPadding(padding + 16, 6, 6, 6);
		textView.setText(s);

		mainGrid.addView(textView);
	}

    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is converted from pixels to density-independent units. For example, 1080 px at
        // density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width.
        return AdSize.a(this, adWidth);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .c("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        AdSize adSize = buildAdSize();
        // The size must be set before the request is loaded, because AdView will not load without
        // a size.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

	/**
	 * Add all subject scores of one record
	 * 
	 * @param listLayout container of the scores
	 * @param recordId id of the record to show
	 */
	private void addSubjectSection(ViewGroup listLayout, String recordId) {
		ExamRecord examRecord = scoreStore.getRecord(recordId);

		// Add a header
		TextView textView = new TextView(this);
		String theName = examRecord.getTitle() + " " + examRecord.getSubtitle() + ": " + examRecord.getSummary();
		textView.setPadding(0, 23, 0, 2);
		textView.setText(theName);
		textView.setTextSize(24);
		
		listLayout.addView(textView);

		// Add one group for the record
		GridLayout mainGrid = new GridLayout(this);
		// Two columns, so every pair of text views added below forms one row with the name on the
		// left and its value on the right. Keep additions in pairs or later rows shift.
		mainGrid.setColumnCount(2);
		mainGrid.setPadding(24, 8, 4, 16);
		listLayout.addView(mainGrid);

		for (String subject : examRecord.getSubjects()) {
			ExamRecord.SubjectScore score = examRecord.getScore(subject);
			
			// The label combines the subject key and its catalog name, for example "key (Name): ".
			String name = subject + " (" + subjectRegistry.getSubjectById(subject).getLabel() + "): ";

			addTextView(mainGrid, name, 20, 0);
			addLabel(mainGrid, score.getTotal() + "");
			
			// Iterate thru levels
			Map<String, Integer> map = score.getLevels();
			
		    // Levels are shown in the order ScoreStore.toList returns their keys, each indented
		    // under its subject's total.
		    for (String level : ScoreStore.toList(map.keySet())) {
				addTextView(mainGrid, level, 18, 32);
				addLabel(mainGrid, map.get(level) + "");
		    }
		}
	}

	// ***********************************************************************************
	// Override
	// ***********************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scores);

		LinearLayout rootViewGroup = findViewById(R.id.scores_list);

		subjectRegistry = SubjectRegistry.getInstance(this);
		scoreStore = ScoreStore.getInstance(this);

		// Loop thru all records
		for (String recordId : scoreStore.getRecordIds()) {
			addSubjectSection(rootViewGroup, recordId);
		}

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_adunit));
        // The view is attached to its container before loading so the ad has somewhere to appear.
        adContainer.addView(adView);
        loadAd();

    }
}
