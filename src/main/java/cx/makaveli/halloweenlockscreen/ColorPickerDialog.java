package cx.makaveli.halloweenlockscreen;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * This dialog shows the colour picker with two panels under it: the old one keeps the initial
 * colour and the new one follows the picker. The caller adds the buttons and reads getColor().
 */
public class ColorPickerDialog extends AlertDialog implements ColorPickerView.OnColorChangedListener {

	private ColorPickerView colorPickerView;
	private View newColorPanel;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);

		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
		setView(layout);

		colorPickerView = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
		newColorPanel = layout.findViewById(R.id.new_color_panel);
		layout.findViewById(R.id.old_color_panel).setBackgroundColor(initialColor);

		colorPickerView.setOnColorChangedListener(this);
		colorPickerView.setColor(initialColor);
		onColorChanged(initialColor);
	}

	@Override
	public void onColorChanged(int color) {
		newColorPanel.setBackgroundColor(color);
	}

	public void setAlphaSliderVisible(boolean visible) {
		colorPickerView.setAlphaSliderVisible(visible);
	}

	public int getColor() {
		return colorPickerView.getColor();
	}
}
