/*
 * spades_engine.h - the Spades game engine behind SpadesGridView's native eng_* methods.
 *
 * Four-handed partnership Spades (seats 0..3 clockwise, seat 0 the human, teams 0+2 and 1+3)
 * with the variants the app offers: nil, blind nil, card passing after (blind) nil, 10-for-200,
 * jokers / high deuces, clubs lead, spades breaking, bag penalties, game to points or hands.
 *
 * The whole state of a game is the plain value struct Game (no pointers: `Game copy = *g;` is a
 * full copy), moved on by game_apply(). spades_engine.c keeps the live game (g_game), its move
 * history and the speech events, and implements the JNI methods; spades_ai.c searches copies of
 * g_game and leaves its choice in g_aiMove (both defined in spades_engine.c).
 *
 * Cards: suit*16 + rank, suits hearts 0, diamonds 1, clubs 2, spades 3 (trumps), ranks 2..14
 * (ace 14); jokers are 15 (little) and 31 (big); 0 = no card.
 * Moves: [type, a, b, player], see the MOVE_* types below.
 */
#ifndef SPADES_ENGINE_H
#define SPADES_ENGINE_H

#define MAX_HAND    15          /* 13 cards, 15 while a pass is under way */
#define MAX_MOVES   128         /* 15*14/2 two-card passes + null pass; bids need 16 */
#define TEAM(seat)  ((seat) & 1)
#define PARTNER(seat) (((seat) + 2) & 3)

#define CARD_SUIT(card) ((card) >> 4)
#define CARD_RANK(card) ((card) & 15)
#define LITTLE_JOKER 15
#define BIG_JOKER    31

/* move types ([0] of a move) */
enum {
    MOVE_DEAL = 1,          /* shuffle and deal */
    MOVE_BID = 2,           /* b = tricks 0..13, 0 = nil */
    MOVE_BLINDNIL = 3,      /* blind nil bid */
    MOVE_BLINDPASS = 4,     /* stage 3 pass: a, b = cards (0 = none) */
    MOVE_PASSBACK = 5,      /* stages 4 and 10 pass back */
    MOVE_PLAY = 6,          /* a = card */
    MOVE_TRICK = 7,         /* resolve the trick */
    MOVE_SCORE = 8,         /* resolve the hand */
    MOVE_NILPASS = 9,       /* stage 9 pass */
    MOVE_10FOR200 = 10      /* b = the bid that brings the team to rules.r10for200bids */
};

/* game stages (eng_getGameStage) */
enum {
    STAGE_DEAL = 1, STAGE_BID = 2, STAGE_BLINDPASS = 3, STAGE_BLINDPASSBACK = 4,
    STAGE_PLAY = 5, STAGE_TRICKDONE = 6, STAGE_SCORE = 7, STAGE_GAMEOVER = 8,
    STAGE_NILPASS = 9, STAGE_NILPASSBACK = 10
};

/* kind of bid per seat (Game.bidKind) */
enum { BIDKIND_NONE = 0, BIDKIND_NORMAL = 1, BIDKIND_NIL = 2, BIDKIND_BLINDNIL = 3, BIDKIND_10FOR200 = 4 };

typedef struct { signed char type, a, b, player; } Move;

/* The rule arguments of eng_initNewGame, in the order setUpNewGame passes them. */
typedef struct {
    int seed;               /* game seed: each hand's deal comes from it and the hand number */
    int playTo;             /* < 100: number of hands, else points */
    int tenBagPenalty;      /* points lost at every 10 bags, 0 = no penalty */
    int overtrickPts;       /* points per bag */
    int leadClubs;          /* 1: the first trick of a hand is led with a club */
    int blindNilGap;        /* blind nil only when the team is behind by at least this */
    int passing;            /* 0 none, 1/3 after blind nil, 2/4 after nil and blind nil; 1-2 one card, 3+ two */
    int nilScore;           /* nil +-, blind nil twice that */
    int jokers;             /* 0 none; 1 BJ>LJ>2D>2S; 2 BJ>LJ>2S; 3 2S>2D>2C>2H; 4 BJ>LJ (all above AS) */
    int proMode, aggressive;/* for the AI */
    int breakSpades;        /* 0 spades not led until broken (or only spades left), else any time */
    int r10for200;          /* 0 off, else 10-for-200 allowed */
    int r10for200bids;      /* team bid a 10-for-200 stands for */
    int r10for200success, r10for200failure;
    int nilAllowed;         /* 1 nil bids allowed */
} Rules;

typedef struct {
    Rules rules;
    int firstDealer;
    int handsPlayed;        /* hands scored so far (also the number of the hand being dealt) */
    int dealSeed;           /* seed of the last deal */
    int stage;              /* STAGE_* */
    int dealer;
    int player;             /* seat to move */
    int result;             /* eng_testGameState: 0 on, 6 team 0 won, 7 team 1 won, 8 draw */
    signed char hand[4][MAX_HAND];  /* cards first, then 0 */
    signed char handCount[4];
    signed char table[4];   /* card played by each seat to this trick, 0 none */
    signed char leadSeat;   /* seat that led this trick */
    signed char leadSuit;   /* effective suit led, -1 none */
    signed char tableCount; /* cards on the table */
    signed char lastWinner; /* winner of the last trick, -1 none yet */
    signed char trickNumber;/* tricks completed this hand */
    signed char spadesBroken;
    signed char bid[4];     /* tricks bid (nil 0), -1 not bid yet */
    signed char bidKind[4]; /* BIDKIND_* */
    signed char tricks[4];  /* tricks won this hand */
    signed char passes;     /* pass moves made in this pass stage */
    signed char passTeam[2];/* pass stage (STAGE_BLINDPASS / STAGE_NILPASS) the team exchanges in, 0 none */
    signed char seen;       /* bit per seat: has looked at its cards (set when it bids) */
    unsigned char voids[4]; /* bits 1 H, 2 D, 4 C, 8 S: suits a seat has shown void in */
    int score[2], bags[2];  /* team totals */
    int handScore[2];       /* points of the last scored hand */
    int handBags[2];        /* bags of the last scored hand */
    unsigned long long played;      /* bit per card (1ULL << card) played this hand */
    unsigned long long passedIn[4]; /* cards a seat received by passing this hand */
    unsigned long long passedOut[4];/* cards a seat passed to its partner this hand */
} Game;

extern Game g_game;         /* the live game */
extern Move g_aiMove;       /* the move the last AI search chose (set by spades_ai.c) */

/* Rules and play */
void game_init(Game *g, const Rules *rules, int dealer);        /* new game, stage 1 */
int  game_legal_moves(const Game *g, Move *out);                /* count; eng_getMoveData order */
int  game_is_legal(const Game *g, const Move *m);               /* index+1 of m in the list, 0 if none */
int  game_apply(Game *g, const Move *m);                        /* 1 played, 0 illegal (g unchanged) */

/* Helpers */
int  game_current_player(const Game *g);
int  game_effective_suit(const Game *g, int card);   /* 3 for spades and high trumps (jokers/deuces) */
int  game_card_strength(const Game *g, int card);    /* order within the effective suit: rank 2..14, high trumps 15..18 */
int  game_card_power(const Game *g, int card, int leadSuit); /* 0 cannot win; higher beats lower */
int  game_trick_winner(const Game *g);               /* seat winning the cards on the table, -1 none */
int  game_top_card(const Game *g);                   /* card winning the trick so far, 0 none */
int  game_in_deck(const Game *g, int card);          /* 1 when the card is in this game's deck */
int  game_cards_to_pass(const Game *g, int seat);    /* cards this seat passes in this pass stage */
int  game_num_cards_to_pass(const Game *g);          /* 0, 1 or 2 per rules.passing */
int  game_blindnil_legal(const Game *g, int seat);
int  game_bid_value(const Game *g, int seat);        /* eng_getScoreData code: -1, 0..13, 100, 200+b */
int  game_10for200_needed(const Game *g, int seat);  /* b of the 10-for-200 move, -1 when not legal */
void game_score_hand(Game *g);                       /* the type-8 move's scoring */

unsigned int eng_random(unsigned int *state);        /* small deterministic PRNG */

#endif
