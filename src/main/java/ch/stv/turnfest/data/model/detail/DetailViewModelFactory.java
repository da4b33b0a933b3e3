/*
 * Collects detail rows in call order. Each fluent method builds one DetailViewModel of a fixed
 * type, appends it to a shared list and returns the factory so calls can be chained. Overloads
 * that take an int resource id first turn it into text through the Context and then delegate to
 * the String form. build returns the accumulated list itself, so rows added after build also
 * appear in that list.
 */
package ch.stv.turnfest.data.model.detail;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailViewModelFactory {
    private final Context context;
    /**
     * This list only grows and is never cleared, so reusing a factory adds new rows after the
     * earlier ones.
     */
    private List<DetailViewModel> viewModels = new ArrayList<>();

    public DetailViewModelFactory(Context context) {
        this.context = context;
    }

    public List<DetailViewModel> build() {
        return viewModels;
    }

    public DetailViewModelFactory header(String key, int imgRes) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.HEADER)
                .key(key)
                .imgRes(imgRes)
                .build();
        viewModels.add(model);
        return this;
    }

    /**
     * Same as the two-argument form but also sets an icon resource; the two-argument form leaves
     * iconRes at 0.
     */
    public DetailViewModelFactory header(String key, int imgRes, int iconRes) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.HEADER)
                .key(key)
                .imgRes(imgRes)
                .iconRes(iconRes)
                .build();
        viewModels.add(model);
        return this;
    }

    /**
     * Sets imgUrl instead of imgRes, which stays 0, so only one image source is filled in.
     */
    public DetailViewModelFactory header(String key, String imgUrl) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.HEADER)
                .key(key)
                .imgUrl(imgUrl)
                .build();
        viewModels.add(model);
        return this;
    }

    /**
     * The key is taken only as a resource id here and resolved through context.getString, which
     * throws if the id is unknown.
     */
    public DetailViewModelFactory location(int keyRes, String value, int locationId, int date) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.LOCATION)
                .key(context.getString(keyRes))
                .value(value)
                .locationId(locationId)
                .date(date)
                .build();
        viewModels.add(model);
        return this;
    }

    /**
     * Unlike the String singleLine, this adds a row even when value is null or empty.
     */
    public DetailViewModelFactory multiLine(String key, String value) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.MULTI_LINE)
                .key(key)
                .value(value)
                .build();
        viewModels.add(model);
        return this;
    }

    public DetailViewModelFactory multiLine(int keyRes, String value) {
        return multiLine(context.getString(keyRes), value);
    }

    public DetailViewModelFactory singleLine(String key, String value) {
        // TextUtils.isEmpty counts both null and "" as empty, so singleLine("Name", "") adds no
        // row and just returns the factory.
        if (!TextUtils.isEmpty(value)) {
            DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.SINGLE_LINE)
                    .key(key)
                    .value(value)
                    .build();
            viewModels.add(model);
        }
        return this;
    }

    public DetailViewModelFactory singleLine(int keyRes, String value) {
        return singleLine(context.getString(keyRes), value);
    }

    /**
     * Resolves the key and calls the (String, int) overload, so the String-value empty check is
     * skipped.
     */
    public DetailViewModelFactory singleLine(int keyRes, int value) {
        return singleLine(context.getString(keyRes), value);
    }

    /**
     * Int values are always added, even 0: singleLine("Rank", 0) stores the text "0".
     */
    public DetailViewModelFactory singleLine(String key, int value) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.SINGLE_LINE)
                .key(key)
                .value(String.valueOf(value))
                .build();
        viewModels.add(model);
        return this;
    }

    /**
     * A sponsor row carries no key or value, only the image URL and the link.
     */
    public DetailViewModelFactory sponsor(String imgUrl, String url) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.SPONSOR)
                .imgUrl(imgUrl)
                .url(url)
                .build();
        viewModels.add(model);
        return this;
    }

    /**
     * The title text is stored in the key field, and value stays null.
     */
    public DetailViewModelFactory title(String title) {
        DetailViewModel model = new DetailViewModel.Builder(DetailViewModel.TITLE)
                .key(title)
                .build();
        viewModels.add(model);
        return this;
    }

    public DetailViewModelFactory title(int titleRes) {
        return title(context.getString(titleRes));
    }
}
