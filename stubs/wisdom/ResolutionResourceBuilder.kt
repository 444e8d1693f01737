// Stand-in for the wisdom formula engine, which is not rebuilt here: editorOf hands the host's
// `functions` block this builder, and nothing in this version reads what the block does with it.
package wisdom

class ResolutionResourceBuilder
