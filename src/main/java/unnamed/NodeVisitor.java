package unnamed;

/** Visits the nodes of a parsed document: one overload per node type (double dispatch through accept). */
public interface NodeVisitor {
    void visit(AcceptingNode node);

    void visit(CharNode node);

    void visit(OrderedListNode node);

    void visit(BlankLineNode node);

    void visit(Item node);

    void visit(NamedNode node);

    void visit(NodeVisitable node);

    void visitPage(Page node);

    void visit(VisitableElement node);

    void visit(VisitableNode node);
}
