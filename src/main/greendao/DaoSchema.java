/*
 * Generates the greenDAO model and DAO classes for the app's eight tables into the directory
 * passed as the first argument. main declares each table through entity. entity adds an id column
 * first and then types every further column by its suffix, so each generated constructor takes the
 * id followed by the columns in the order listed.
 */
import org.greenrobot.greendao.generator.*;

/** The database for prebuild.sh: properties are Long ending in "_id", boolean in "?", else String. */
class DaoSchema {
    public static void main(String[] args) throws Exception {
        // Schema version 1; the generated classes go into the package named here, which the app
        // imports.
        Schema schema = new Schema(1, "net.caldetra.mea.model.greenDao");
        entity(schema, "FullScreenAds", "convention_id", "image", "alt_text", "link");
        entity(schema, "Tasks", "geofence_id", "type", "reference_id", "done?");
        entity(schema, "Geofences", "selected_role_id", "selected_vehicle_id", "visited?", "finished?");
        entity(schema, "Vehicles", "name");
        entity(schema, "Roles", "name");
        entity(schema, "Voting", "voting_name", "send?");
        entity(schema, "CustomPage", "page_name");
        entity(schema, "Quiz", "name", "finished?");
        new DaoGenerator().generateAll(schema, args[0]);
    }

    static void entity(Schema schema, String name, String... properties) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty();
        for (String property : properties) {
            // The "?" check runs before "_id", so a name ending in both would become a boolean;
            // the mark is removed, so "done?" becomes a non-null boolean column named "done".
            if (property.endsWith("?")) entity.addBooleanProperty(property.replace("?", "")).notNull();
            else if (property.endsWith("_id")) entity.addLongProperty(property);
            else entity.addStringProperty(property);
        }
    }
}
