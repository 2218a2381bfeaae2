/*
 * Shows one row per constant of LocaleManager.LocaleChangedEvent and switches the app language
 * when the user picks one. initViews builds a LanguageModel for each constant and hands them to a
 * LanguageAdapter, which marks the current language and calls back onLanguageSelected. A selection
 * re-reads the stored KYC status into VerificationStateHolder, stores the new language, passes the
 * API locale to a LanguageLocaleCallback request, posts a LanguageSwitchEvent and restarts the
 * activity. The holder's statusChanged flag is shared between onLanguageSelected and onStart: the
 * restarted instance sees it set and writes the resolved level back into the user session.
 */
package com.galtedex.ui.account.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.models.account.LanguageModel;

import core.app.domain.KycLevel;
import core.app.domain.LocaleManager;
import core.app.domain.verification.VerificationStateHolder;
import core.app.ui.base.BaseActivity;
import core.app.ui.settings.language.LanguageAdapter;
import core.app.ui.settings.language.LanguageBackClickListener;
import core.app.util.extensions.common.MarketActivityDao;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class LanguageActivity extends BaseActivity
		implements LanguageAdapter.LanguageSelectListener {
	/**
	 * Maps view ids to views for findCachedView; it is created on the first lookup rather than
	 * here.
	 */
	public HashMap viewCache;
	public LanguageAdapter languageAdapter;
	/**
	 * Resolved on the first getValue call, which happens in initViews; see the constructor.
	 */
	public final Lazy localeManager;
	/**
	 * One request object is reused for every language selection made on this screen.
	 */
	public final LanguageLocaleCallback requestHandler = new LanguageLocaleCallback();
	/**
	 * Holds the level most recently resolved in onLanguageSelected; it starts as NOT_VERIFIED.
	 */
	public KycLevel verificationStatus = KycLevel.NOT_VERIFIED;

	@Override
	public void initViews() {
		AppCompatImageView ivBack = (AppCompatImageView) this.findCachedView(R.id.iv_left_title_language);
		ivBack.setOnClickListener(new LanguageBackClickListener(this));
		LocaleManager.LocaleChangedEvent[] locales = LocaleManager.LocaleChangedEvent.values();
		// One model per enum constant at the same index, so rows appear in the constants'
		// declaration order.
		LanguageModel[] languageList = new LanguageModel[locales.length];
		int i = 0;
		for (int languageListLength = languageList.length; i < languageListLength; ++i) {
			LocaleManager.LocaleChangedEvent locale = locales[i];
			// Each row carries a localized label from the constant's string resource, the language
			// id used for selection and the locale later sent to the server.
			languageList[i] = new LanguageModel(MarketActivityDao.AppUtils.localizedString(this, locale.stringRes, null, 2), locale.langId, locale.apiLocale);
		}
		// The current language tells the adapter which row to mark, and the last argument
		// registers this activity as the selection listener.
		this.languageAdapter = new LanguageAdapter(this, ((LocaleManager) this.localeManager.getValue()).getCurrentLanguage(), languageList, this);
		RecyclerView rvLanguage = (RecyclerView) this.findCachedView(R.id.rv_language);
		// Orientation 1 is vertical and the list is not reversed.
		rvLanguage.setLayoutManager(new LinearLayoutManager(this, 1, false));

		// The second lookup returns the same cached RecyclerView.
		rvLanguage = (RecyclerView) this.findCachedView(R.id.rv_language);
		LanguageAdapter languageAdapter = this.languageAdapter;
		rvLanguage.setAdapter(languageAdapter);
	}

	/**
	 * The lambda only runs on the first getValue, so getApplicationContext is not called while the
	 * activity is still being constructed and has no context attached.
	 */
	public LanguageActivity() {
		this.localeManager = MarketActivityDao.AppUtils.lazy(new Function0<LocaleManager>() {
			@Override
			public LocaleManager invoke() {
				Context applicationContext = LanguageActivity.this.getApplicationContext();
				return LocaleManager.getInstance(applicationContext);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag is set only by onLanguageSelected, so this applies to the instance started
		// after a language change.
		if (VerificationStateHolder.statusChanged) {
			KycLevel status = VerificationStateHolder.status;

			if (status.name().length() > 0) {
				// Clearing the flag after the write makes the session update happen once per
				// change. For example, a stored "not_verified" resolves to NOT_VERIFIED and is
				// saved back as "NOT_VERIFIED".
				App.getUserSession().setKycStatus(VerificationStateHolder.status.name());
				VerificationStateHolder.statusChanged = false;
			}
		}
	}

	@Override
	public void onLanguageSelected(LanguageModel item) {
		KycLevel verificationStatusLocal;
		// The stored string may match any of several representations of a level, so it is resolved
		// below.
		String kycStatus = App.getUserSession().getKycStatus();
		// Resolve the stored KYC status string to its level
		if (kycStatus.length() == 0) {
			verificationStatusLocal = KycLevel.NOT_VERIFIED;
		} else {
			KycLevel[] levels = KycLevel.values();
			int index = 0;
			// Stays NOT_VERIFIED when no level matches.
			verificationStatusLocal = KycLevel.NOT_VERIFIED;
			for (int levelsLength = levels.length; index < levelsLength; ++index) {
				KycLevel level = levels[index];
				// Matching ignores case and checks key, code, title, label, alias and constant
				// name in that order, and the first level in declaration order that matches wins.
				// For example, "not_verified" selects NOT_VERIFIED through its name unless an
				// earlier level matches one of its fields.
				if (StringsKt.equals(kycStatus, level.key, true) || StringsKt.equals(kycStatus, level.code, true) || StringsKt.equals(kycStatus, level.title, true) || StringsKt.equals(kycStatus, level.label, true) || StringsKt.equals(kycStatus, level.alias, true) || StringsKt.equals(kycStatus, level.name(), true)) {
					verificationStatusLocal = level;
					break;
				}
			}

		}

		verificationStatus = verificationStatusLocal;

		// The level and flag are published for onStart of the restarted screen, which writes the
		// level's name into the session.
		VerificationStateHolder.status = verificationStatusLocal;
		VerificationStateHolder.statusChanged = true;

		((LocaleManager) this.localeManager.getValue()).setLanguage(item.getLanguage());
		// The server receives the API locale string, not the language id stored locally.
		this.requestHandler.execute(item.getApiLocale());

		// Broadcast on the default EventBus so subscribers elsewhere can react to the switch.
		EventBus.getDefault().post(new LocaleManager.LanguageSwitchEvent());
		LanguageAdapter adapter = this.languageAdapter;
		String language = item.getLanguage();
		// Moves the selection mark to the new row before the screen is torn down.
		adapter.selectedLanguage = language;
		adapter.notifyDataSetChanged();


		TextView tvTitle = (AppCompatTextView) this.findCachedView(R.id.tv_title_language);
		String locale = item.getLanguage();
		Resources resources = this.getResources();
		Configuration conf = resources.getConfiguration();
		// The copy leaves the activity's own configuration unchanged, and the derived context is
		// used only to look up the title in the chosen language.
		Configuration removed = new Configuration(conf);
		removed.setLocale(new Locale(locale));
		Context context = this.createConfigurationContext(removed);


		// The title changes language at once, before the restart takes effect.
		tvTitle.setText(context.getResources().getString(R.string.language));

		// Restart the screen so the new locale is applied
		finish();
		overridePendingTransition(-1, -1);
		// The same intent relaunches the screen, so the new instance gets the original extras and
		// inflates its views under the new language.
		startActivity(getIntent());
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_language;
	}

	/**
	 * Returns the cached view for the id or finds and caches it. A missing view is stored as null,
	 * and get returns null for it, so it is searched again on the next call.
	 */
	public View findCachedView(int paramInt) {
		if (this.viewCache == null)
			this.viewCache = new HashMap();
		View view = (View) this.viewCache.get(Integer.valueOf(paramInt));
		if (view == null) {
			view = findViewById(paramInt);
			this.viewCache.put(Integer.valueOf(paramInt), view);
		}
		return view;
	}
}
