package dbtable

import com.j256.ormlite.field.DatabaseFieldConfig
import com.j256.ormlite.table.DatabaseTableConfig
import java.lang.reflect.Modifier

/**
 * One table of a persister's database: its name and the row class. The beans carry no ORMLite
 * annotations, so the columns are the class's own plain fields (strings, numbers, booleans), named
 * as the fields, and [idField] names the id column (the runtime lists fields in no set order).
 */
class TableConfig<T> {
    lateinit var tableName: String
    lateinit var clazz: Class<T>
    lateinit var idField: String

    val ormliteConfig: DatabaseTableConfig<T> by lazy {
        val fields = clazz.declaredFields.filter {
            !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) &&
                (it.type.isPrimitive || it.type == String::class.java || Number::class.java.isAssignableFrom(it.type) ||
                    it.type == java.lang.Boolean::class.java)
        }
        val columns = fields.map { field ->
            DatabaseFieldConfig(field.name).apply {
                columnName = field.name
                if (field.name == idField) {
                    isId = true
                }
            }
        }
        DatabaseTableConfig(clazz, tableName, columns)
    }
}
