/*
 * Turns a map of string values into an Android autofill Dataset: the parsed structure helper maps
 * the values to autofill ids, and each id it returns is filled with a text value.
 */
package unnamed;

import android.service.autofill.Dataset;
import android.util.ArrayMap;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an autofill dataset that fills each mapped id with its text value.
 */
public final class AutofillDatasetBuilder {

    public final ParsedStructure helper;

    public AutofillDatasetBuilder(ParsedStructure helper) {
        this.helper = helper;
    }

    public final Dataset buildDataset(HashMap<String, String> values) {
        // Each id in the returned mapping gets exactly one setValue call, so only what
        // mapValuesToIds returns reaches the dataset.
        final ArrayMap<AutofillId, CharSequence> valueMapping = helper.mapValuesToIds(values);
        final Dataset.Builder datasetBuilder = new Dataset.Builder();

        for (final Map.Entry<AutofillId, CharSequence> entry : valueMapping.entrySet()) {
            AutofillId id = entry.getKey();
            CharSequence value = entry.getValue();
            datasetBuilder.setValue(id, AutofillValue.forText(value));
        }

        return datasetBuilder.build();
    }
}
