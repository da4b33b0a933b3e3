/*
 * Empty base class of Sequences; it declares nothing.
 */
package sequences;

class SequenceSupport {

}
