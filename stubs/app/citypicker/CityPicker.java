package citypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the citypicker library's CityPicker: a dialog with a province wheel and, for a
 * level of 2 or more, a city wheel, filled from the plain list in assets/citypicker/cities.txt
 * (one province a line: "province:city,city,..."). The list has no districts, so the area handed
 * to OnSelectListener is always empty, and so is the city at level 1.
 */
public class CityPicker {

    public interface OnSelectListener {
        void onSelect(String province, String city, String area);
    }

    private static final String DATA_FILE = "citypicker/cities.txt";

    private final Context context;
    private final OnSelectListener listener;
    private final boolean cancelable;
    private final int level;
    private final List<String> provinces = new ArrayList<>();
    private final List<String[]> cities = new ArrayList<>();
    private AlertDialog dialog;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;

    /**
     * @param cancelable whether a touch outside the dialog closes it
     * @param level      how many wheels: 1 province, 2 or more province and city
     */
    public CityPicker(Context context, OnSelectListener listener, boolean cancelable, int level) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        this.level = level;
    }

    public void show() {
        if (dialog == null) {
            loadData();
            dialog = createDialog();
        }
        dialog.show();
    }

    private void loadData() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    provinces.add(line.substring(0, colon).trim());
                    cities.add(line.substring(colon + 1).trim().split(","));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private AlertDialog createDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = addPicker(layout, provinces.toArray(new String[provinces.size()]));
        if (level >= 2) {
            cityPicker = addPicker(layout, cities.isEmpty() ? new String[]{""} : cities.get(0));
            provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setValues(cityPicker, cities.get(newVal));
                }
            });
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (provinces.isEmpty()) {
                            return;
                        }
                        int p = provincePicker.getValue();
                        String city = cityPicker == null ? "" : cities.get(p)[cityPicker.getValue()];
                        listener.onSelect(provinces.get(p), city, "");
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(cancelable);
        return alertDialog;
    }

    private NumberPicker addPicker(LinearLayout layout, String[] values) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setValues(picker, values.length == 0 ? new String[]{""} : values);
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // The shown values are cleared first, so a shorter list never meets a larger maximum.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
