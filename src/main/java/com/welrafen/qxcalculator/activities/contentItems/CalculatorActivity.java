/*
 * Builds the calculator screen for the content item whose identifier the launching intent carries,
 * and closes at once if the database holds no such item. Each question gets a view built in code.
 * Its listeners write the typed or chosen answer into the Question object and then rebuild the
 * whole results list by running the calculator again, so answers live in the model objects rather
 * than in the views. Ads are requested after the first results are in place. For AirQ calculators,
 * both the results header and a menu item lead to the same PDF export, which needs every question
 * answered.
 */
package com.welrafen.qxcalculator.activities.contentItems;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.ads.GlobalAdValues;
import com.welrafen.ads.IAdParams;
import com.welrafen.ads.extensions.AdSettingsKtKt;
import com.welrafen.ads.handlers.StickyBannerAdHandler;
import com.welrafen.ads.manager.AdManager;
import com.welrafen.ads.manager.AdSettings;
import com.welrafen.ads.manager.IAdListener;
import com.welrafen.ads.model.AdContainer;
import com.welrafen.ads.utils.AdContainerViewBinder;
import com.welrafen.ads.utils.PvidGenerator;
import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.ads.adapters.QxRecyclerViewAdsAdapter;
import com.welrafen.qxcalculator.ads.interfaces.IAirQEventHandler;
import com.welrafen.qxcalculator.extensions.StringExtensionKt;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.managers.FileHelper;
import com.welrafen.qxcalculator.managers.IAdParamsFactory;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.contentItems.calculator.AnswerChoice;
import com.welrafen.qxcalculator.model.contentItems.calculator.Calculator;
import com.welrafen.qxcalculator.model.contentItems.calculator.Question;
import com.welrafen.qxcalculator.model.contentItems.calculator.Result;
import com.welrafen.qxcalculator.model.contentItems.calculator.Unit;
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.download.DownloadPdfType;
import com.welrafen.qxcalculator.model.rowItems.calculator.ChartImageRowItemExtensions;
import com.welrafen.qxcalculator.model.rowItems.headers.AirQHeaderRowItem;
import com.welrafen.qxcalculator.model.rowItems.headers.DefaultHeaderRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.util.pdfResult.QXCPDFManager;
import com.welrafen.qxcalculator.util.pdfResult.QXCPDFResultsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The calculator screen of the content item named by ContentItemLaunchManager.KEY_CONTENT_ITEM_IDENTIFIER:
 * its questions (numbers in the user's default units, switchable to the other system; choices;
 * dates; days), the results that its formulas compute from the answers, the favorite switch of
 * its menu, and for AirQ calculators the PDF of the results.
 */
public class CalculatorActivity extends QxMDActivity implements QxRecyclerViewAdapter.OnRecyclerViewRowItemClickedListener, IAirQEventHandler {
    /** The format of a date answer. */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * The database row: its name titles the screen and the PDF chooser, and its favorite flag
     * drives the menu star.
     */
    private DBContentItem dbContentItem;
    /**
     * The parsed item that supplies the calculator, the ad parameters and the folder the PDF is
     * written to.
     */
    private ContentItem contentItem;
    /**
     * The calculator's Question objects keep the current answers, which each showResults call
     * reads.
     */
    private Calculator calculator;
    private RecyclerView recyclerView;
    /**
     * A single adapter for the whole life of the screen; showResults empties and refills it rather
     * than replacing it.
     */
    private final QxRecyclerViewAdsAdapter adapter = new QxRecyclerViewAdsAdapter();

    @Override
    protected int getLayoutResourceId() {
        // QxMDActivity.onCreate sets this layout before the body of onCreate below runs, which is
        // why the findViewById calls there find their views.
        return R.layout.activity_calculator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because it sets the content view and the back-button callback.
        super.onCreate(savedInstanceState);
        String identifier = getIntent().getStringExtra(ContentItemLaunchManager.KEY_CONTENT_ITEM_IDENTIFIER);
        // The lookup takes a list, so the identifier is wrapped in a one-element list; an empty
        // result means the item is not stored.
        List<DBContentItem> items = ContentDataManager.getInstance().getContentItemsForIdentifiers(Collections.singletonList(identifier));
        if (items.isEmpty()) {
            finish();
            // Without this return, items.get(0) would throw on an unknown identifier.
            return;
        }
        dbContentItem = items.get(0);
        contentItem = ContentDataManager.getInstance().getContentItem(identifier);
        calculator = contentItem.calculator;
        setTitle(dbContentItem.getName());

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The activity handles row clicks, and only the AirQ header reacts to them.
        adapter.setOnClickListener(this);

        DBUser user = UserManager.getInstance().getDbUser();
        // With no signed-in user, null is passed along instead of failing here.
        Unit.UnitType defaultUnits = Unit.UnitType.convertStringToType(user != null ? user.getDefaultUnits() : null);
        LinearLayout questionsView = findViewById(R.id.container_view);
        for (Question question : calculator.questions) {
            // Must be set before questionView, which adds a unit button only when selectedUnit is
            // not null.
            question.selectedUnit = question.unitFor(defaultUnits);
            questionsView.addView(questionView(question));
        }
        // Run once before any answer so that the header and the unanswered message show from the
        // start.
        showResults();
        // Comes after the list is set up, because the sticky banner handling is handed the
        // recycler view.
        loadAds();
    }

    /**
     * The ads that the app's ad parameters name: the inline ad after the results, loaded when it
     * comes into view, and the sticky banner at the bottom of the screen, which the list keeps
     * clear of by its height; a no-fill leaves no gap.
     */
    private void loadAds() {
        // The factory is null until the ad SDK starts, and then the screen shows no ads.
        if (adParamsFactory == null) {
            return;
        }
        // One page-view id is shared by the inline and the sticky request.
        String pvid = PvidGenerator.INSTANCE.generatePVID();
        // The adapter needs its context and parameters before the inline ad is requested.
        adapter.setContext(this);
        adapter.setAdParams(adParamsFactory.getAdParams(this, IAdParamsFactory.AdType.INLINE, contentItem, pvid));
        adapter.requestForInlineAd(true);
        FrameLayout stickyAd = findViewById(R.id.sticky_ad_container);
        // The handler is given the list so that the list can keep clear of the banner's height.
        StickyBannerAdHandler.Companion.getInstance().setStickyBannerAdHeight(recyclerView);
        IAdParams params = adParamsFactory.getAdParams(this, IAdParamsFactory.AdType.STICKY, contentItem, pvid);
        GlobalAdValues globals = GlobalAdValues.Companion.getInstance();
        new AdManager(globals.getGlobalAppEventListener(), globals.getGlobalNativeAdEventListener()).loadAd(this, params, new IAdListener() {
            @Override
            public void onAdLoaded(@NonNull AdContainer adContainer) {
                AdContainerViewBinder.attachAdContainer(stickyAd, adContainer, false);
                // Posted so the height is read after the banner has been laid out; read at once,
                // it could still be the unmeasured 0.
                stickyAd.post(() -> AdSettingsKtKt.setStickyBannerAdHeight(AdSettings.Companion.getShared(), stickyAd.getHeight()));
            }

            @Override
            public void onAdFailed(@NonNull AdContainer adContainer, int errorCode) {
                // On failure the container is emptied and the stored height set to 0, so the list
                // leaves no gap at the bottom.
                AdContainerViewBinder.attachAdContainer(stickyAd, null, false);
                AdSettingsKtKt.setStickyBannerAdHeight(AdSettings.Companion.getShared(), 0f);
            }
        });
    }

    /** The question's title and its input, tagged with the question's identifier. */
    private View questionView(final Question question) {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels: 24 below each question separates it from the next.
        view.setPadding(0, 0, 0, 24);
        TextView title = new TextView(this);
        // The title may hold HTML, which is parsed into styled text.
        title.setText(StringExtensionKt.getToHtmlParsedOptionalString(question.title));
        view.addView(title);
        if ("multiple_choice".equals(question.type)) {
            RadioGroup group = new RadioGroup(this);
            group.setTag(question.identifier);
            for (final AnswerChoice choice : question.answerChoices) {
                RadioButton button = new RadioButton(this);
                button.setText(choice.titlePrimary);
                // Checking a button unchecks the group's previous one, whose listener clears its
                // choice, so one choice stays selected; a switch therefore recomputes results
                // twice.
                button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    choice.isSelected = isChecked;
                    showResults();
                });
                group.addView(button);
            }
            view.addView(group);
            // Choice questions end here, with no text input and no unit button.
            return view;
        }
        LinearLayout row = new LinearLayout(this);
        final EditText input = new EditText(this);
        input.setTag(question.identifier);
        // Width 0 with weight 1 gives the input all the width the unit button does not use.
        input.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(input);
        if ("date_input".equals(question.type)) {
            input.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            // The hint is the format in capitals, "YYYY-MM-DD".
            input.setHint(DATE_FORMAT.toUpperCase(Locale.ENGLISH));
        } else {
            // Numeric and days questions share this keyboard; a decimal typed into a days question
            // later parses to null.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setHint(R.string.question_numeric_input_hint);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Runs on every keystroke: the text is parsed into the question, then all results
                // are recomputed.
                answer(question, text.toString());
                showResults();
            }
        });
        if (question.selectedUnit != null) {
            final Button unitButton = new Button(this);
            unitButton.setText(question.selectedUnit.name);
            unitButton.setTag(question.identifier + ".unit");
            // with units of both systems, a tap switches to the other one and converts the number
            unitButton.setOnClickListener(v -> {
                Unit.UnitType current = Unit.UnitType.convertStringToType(question.selectedUnit.type);
                // An SI unit switches to US, and anything else switches to SI; switchUnit also
                // converts the stored value.
                question.switchUnit(question.unitFor(current == Unit.UnitType.SI_UNITS ? Unit.UnitType.US_UNITS : Unit.UnitType.SI_UNITS));
                unitButton.setText(question.selectedUnit.name);
                if (question.inputtedValue != null) {
                    // Writing the converted value back fires afterTextChanged, which stores it
                    // again and recomputes the results; an empty input has a null value and is
                    // left as is.
                    input.setText(question.inputtedValue);
                }
            });
            row.addView(unitButton);
        }
        view.addView(row);
        return view;
    }

    /**
     * Stores the text in one of three fields according to the question type; text that does not
     * parse leaves null, which counts as unanswered.
     */
    private static void answer(Question question, String text) {
        String value = text.trim();
        if ("date_input".equals(question.type)) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
            // In UTC a date maps to its midnight UTC whatever the device's zone; non-lenient
            // parsing rejects dates such as 2023-02-30.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                // Parsing accepts short fields and ignores trailing text, so the exact
                // 10-character length is required; "2023-1-5" or "2023-01-05x" gives null.
                question.inputtedDateMs = value.length() == DATE_FORMAT.length() ? format.parse(value).getTime() : null;
            } catch (ParseException e) {
                question.inputtedDateMs = null;
            }
        } else if ("days_input".equals(question.type)) {
            try {
                // Empty text or "2.5" throws NumberFormatException and becomes null.
                question.inputtedDays = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                question.inputtedDays = null;
            }
        } else {
            // Numbers stay trimmed strings, and empty text clears the answer.
            question.inputtedValue = value.isEmpty() ? null : value;
        }
    }

    /** The results section: its header (the AirQ header with the PDF offer for AirQ), then a row per result. */
    private void showResults() {
        // The string is the message to show while questions remain unanswered.
        List<Result> results = calculator.calculate(getString(R.string.all_questions_not_answered));
        List<QxRecyclerViewRowItem> rows = new ArrayList<>();
        Result.ResultType previous = null;
        for (Result result : results) {
            // Each row is built knowing the previous result's type; for results A, B, C, A gets
            // null, B gets A's type and C gets B's.
            QxRecyclerViewRowItem row = ChartImageRowItemExtensions.Companion.toRowItemForResult(result, contentItem, previous, recyclerView);
            if (row != null) {
                rows.add(row);
            }
            // Updated even when the row was skipped, so a skipped result still counts as the
            // previous one.
            previous = result.resultType;
        }
        QxRecyclerViewRowItem header = isAirQCalculator()
                ? new AirQHeaderRowItem(getString(R.string.results_header), StringExtensionKt.getToHtmlParsedString(getString(R.string.downloading_pdf_text)))
                : new DefaultHeaderRowItem(getString(R.string.results_header), false);
        // The whole list is dropped and rebuilt on each change, hence the full data-set
        // notification.
        adapter.reset();
        adapter.addSectionWithHeaderItem(header, rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int position) {
        if (rowItem instanceof AirQHeaderRowItem) {
            downloadAirQPdfDocument();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_content_item, menu);
        // The flag is a Boolean that may be null, and null counts as not favorite.
        boolean isFavorite = Boolean.TRUE.equals(dbContentItem.getIsFavorite());
        // a filled star on a favorite, an empty one otherwise
        menu.findItem(R.id.action_fave).setChecked(isFavorite).setTitle((isFavorite ? "★ " : "☆ ") + getString(R.string.menu_fave));
        menu.findItem(R.id.action_download_pdf).setVisible(isAirQCalculator());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fave) {
            ContentDataManager.getInstance().setFavorite(dbContentItem, !Boolean.TRUE.equals(dbContentItem.getIsFavorite()));
            // Makes onCreateOptionsMenu run again so the star and title follow the new state.
            invalidateOptionsMenu();
            return true;
        } else if (item.getItemId() == R.id.action_download_pdf) {
            downloadAirQPdfDocument();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isAirQCalculator() {
        // False while calculator is unset, as when onCreate ended early for an unknown item.
        return calculator != null && calculator.downloadPdfType == DownloadPdfType.AIRQ;
    }

    /**
     * Writes the PDF of the questions, answers and results among the item's files, then offers it
     * to the apps that show PDFs. False when a question is unanswered or the file is not written.
     */
    @Override
    public boolean downloadAirQPdfDocument() {
        // Shows an alert and exports nothing until every question has an answer.
        if (!calculator.areAllQuestionsAnswered()) {
            new AlertDialog.Builder(this).setMessage(R.string.pdf_not_downloaded).setPositiveButton(android.R.string.ok, null).show();
            return false;
        }
        // A fixed file name, so each export overwrites the previous results.pdf of this item.
        File file = new File(FileHelper.getInstance().getResourceFolderPathForContentItem(contentItem), "results.pdf");
        // The results are taken from the rows of the recycler view as shown.
        PdfDocument document = QXCPDFManager.Companion.generateAriQPDF(this, QXCPDFResultsUtils.Companion.resultTitle(contentItem),
                QXCPDFResultsUtils.Companion.questionsAndAnswers(calculator), QXCPDFResultsUtils.Companion.results(contentItem, recyclerView),
                QXCPDFResultsUtils.legalDisclaimerTitle, QXCPDFResultsUtils.Companion.legalDisclaimer(calculator.jobCode));
        // The stream is closed by try-with-resources, and the document is closed in finally
        // whether the write worked or not.
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            new AlertDialog.Builder(this).setTitle(R.string.error_downloading_pdf_text).setMessage(R.string.error_downloading_pdf_body)
                    .setPositiveButton(android.R.string.ok, null).show();
            return false;
        } finally {
            document.close();
        }
        // The authority is the package name plus ".fileprovider" and has to match the provider the
        // app declares; the read grant lets the viewer open the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(view, dbContentItem.getName()));
        return true;
    }
}
