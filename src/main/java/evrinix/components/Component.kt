/*
 * Lets editors and views refer to the form field model as Component.
 */
package evrinix.components

typealias Component = telriren.fields.Field
